/*
 * Wraps a settings response whose payload is held in data and returned by getHttpData.
 * VersionContent matches the version endpoint's data object: a version string and content text
 * that may hold <br/> and newlines.
 */
package com.melvelor.memoryhelper.net.result

data class VersionSettingResult<Data>(
    var data: Data,
) : UwsBaseHttpResult<Data>() {

    override fun getHttpData(): Data {
        return data
    }

    /*      {
        "code": 200,
        "msg": "获取成功",
        "data": {
            "version": "1.0.0",
            "content": "1.新增…………；<br/>\n2.修复…………。"
        }
    }*/
    data class VersionContent(
        var version: String,
        var content: String,
    )


}
