/*
 * Wraps a payload of any type for UwsBaseHttpResult and nests a flat account record that can serve
 * as that payload.
 */
package com.melvelor.memoryhelper.net.result

data class MemoryRegisterResult<Data>(
    var data: Data,
) : UwsBaseHttpResult<Data>() {
    override fun getHttpData(): Data = data

    data class RegisterInfoResult(
        var email: String,
        var is_vip: Int,
        var phone: String,
        var token: String,
        var user_id: Int,
        var vip_expired: Int,
        var vip_level: Int
    )
}
