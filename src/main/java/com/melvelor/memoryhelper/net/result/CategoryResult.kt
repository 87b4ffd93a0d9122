/*
 * Wraps a generic payload that getHttpData returns unchanged, and nests CategoryBean, the category
 * record that HomeTaskResult lists.
 */
package com.melvelor.memoryhelper.net.result

import java.io.Serializable

data class CategoryResult<Data>(var data: Data) : UwsBaseHttpResult<Data>(), Serializable {
    override fun getHttpData(): Data? {
        return data
    }

    data class CategoryBean(
        var category_id: Int,
        var category_name: String,
        var sort_no: Int,
        var task_num: Int,
        var style: Int
    ) :Serializable
}
