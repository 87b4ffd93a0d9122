/*
 * Holds a response payload, returned by getHttpData; ScheduleBean keeps four Int fields as sent.
 */
package com.melvelor.memoryhelper.net.result

data class ScheduleResult<Data>(var data: Data) : UwsBaseHttpResult<Data>() {
    data class ScheduleBean(
        var index: Int,
        var is_learned: Int,
        var off_day: Int,
        var timestamp: Int
    )

    override fun getHttpData(): Data = data
}
