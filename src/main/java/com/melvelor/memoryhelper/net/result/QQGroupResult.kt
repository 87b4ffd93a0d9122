/*
 * Holds a response payload, returned by getHttpData; QQContent pairs qq with name.
 */
package com.melvelor.memoryhelper.net.result

data class QQGroupResult<Data>(var data: Data) : UwsBaseHttpResult<Data>() {
    data class QQContent(var qq: String, var name: String)

    override fun getHttpData(): Data = data
}
