/*
 * Holds a response payload of any type, returned through getHttpData; SubscriptionPlan gives price
 * as text and in cents.
 */
package com.melvelor.memoryhelper.net.result

import java.io.Serializable

data class PayProductsResult<Data>(var data: Data) : UwsBaseHttpResult<Data>(), Serializable {
    data class SubscriptionPlan(val id: Int, val title: String, val price: String, val price_cent: Int) : Serializable

    override fun getHttpData(): Data = data
}
