/*
 * Holds a response payload of any type and returns it through getHttpData; Pay groups the payment
 * fields.
 */
package com.melvelor.memoryhelper.net.result

import com.google.gson.annotations.SerializedName

data class PayCreateResult<Data>(var data: Data) : UwsBaseHttpResult<Data>() {

    /**
     * Gson fills packageValue from the JSON key "package", which is a Kotlin keyword.
     */
    data class Pay(var nonceStr: String,
                   @SerializedName("package") var packageValue: String, var partnerId: String,
                   var prepayId: String, var sign: String, var timeStamp: String)


    override fun getHttpData(): Data = data
}
