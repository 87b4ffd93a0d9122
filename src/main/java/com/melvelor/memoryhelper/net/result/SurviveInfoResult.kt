/*
 * Returns its generic data payload unchanged from getHttpData; NoticeInfoResult carries one notice
 * string.
 */
package com.melvelor.memoryhelper.net.result

data class SurviveInfoResult<Data>(
    var data: Data,
) : UwsBaseHttpResult<Data>() {
    override fun getHttpData(): Data {
        return data
    }

    data class NoticeInfoResult(
        var notice: String,
    )
}
