/*
 * Wraps the task-number response: getHttpData returns the data payload, which TaskNumber shapes as
 * a user id, a VIP flag, and total and consumed counts.
 */
package com.melvelor.memoryhelper.net.result

data class TaskNumberResult<Data>(
    var data: Data,
) : UwsBaseHttpResult<Data>() {

    override fun getHttpData(): Data {
        return data
    }

    data class TaskNumber(
        var user_id: Int,
        var is_vip: Int,  // 0 非vip 1 vip
        var total: Int,
        var consumed: Int,
    )


}
