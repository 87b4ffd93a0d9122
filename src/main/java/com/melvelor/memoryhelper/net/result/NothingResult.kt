/*
 * Passes a payload of any type through UwsBaseHttpResult with no extra fields.
 */
package com.melvelor.memoryhelper.net.result

data class NothingResult<Data>(
    var data: Data,
) : UwsBaseHttpResult<Data>() {
    override fun getHttpData(): Data = data
}
