/*
 * Wraps a generic payload that getHttpData returns unchanged, and nests CurveResultItem, which
 * holds nodes both as a plain String and as a structured CurveNodeResult.
 */
package com.melvelor.memoryhelper.net.result

import java.io.Serializable

data class CurveResult<Data>(var data: Data) : UwsBaseHttpResult<Data>(), Serializable {
    override fun getHttpData(): Data? {
        return data
    }

    data class CurveResultItem(
        var curve_id: Int,
        var curve_name: String,
        var is_custom: Int,
        var is_used: Int,
        var nodes: String,
        var user_id: Int,
        var noderesult: CurveNodeResult
    ) : Serializable
}
