package com.melvelor.memoryhelper.net.result

import java.io.Serializable

/**
 * Wraps a payload for UwsBaseHttpResult and is Serializable, as is its nested two-Int record.
 */
data class NodeResult<Data>(
    var data: Data,
) : UwsBaseHttpResult<Data>(), Serializable {
    override fun getHttpData(): Data = data

    data class NodeBean(
        var date: Int,
        var num: Int
    ) : Serializable
}
