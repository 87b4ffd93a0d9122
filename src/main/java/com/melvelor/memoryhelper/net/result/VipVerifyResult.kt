/*
 * Wraps the VIP check response and returns its data payload through getHttpData. VipResult mirrors
 * the server's data object: is_vip is 0 or 1, vip_expired is a 10-digit seconds timestamp where 0
 * means permanent, and vip_level runs from 0 (not VIP) to 3.
 */
package com.melvelor.memoryhelper.net.result

data class VipVerifyResult<Data>(
    var data: Data,
) : UwsBaseHttpResult<Data>() {

    override fun getHttpData(): Data {
        return data
    }

    /*      {
        "code": 200,
        "msg": "获取vip信息成功",
        "data": {
            "id": 10001,
            "is_vip": 0,
            "vip_expired_text": "非VIP用户",
            "vip_expired": 0,
            "vip_level": 0
        }
    }*/
    data class VipResult(
        var id: Int,
        var is_vip: Int,  // 0 非vip 1 vip
        var vip_expired_text: String,
        var vip_expired: Int, // 过期时间 10 位时间戳, 0 代表永久
        var vip_level: Int, // 0 : 非vip, 1 ： 学习者, 2:进阶记忆者, 3: 高级记忆者
    )

}
