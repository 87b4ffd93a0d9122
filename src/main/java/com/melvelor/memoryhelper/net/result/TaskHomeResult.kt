/*
 * Holds a response whose payload is a list of date groups of task items, returned unchanged from
 * getHttpData.
 */
package com.melvelor.memoryhelper.net.result

data class TaskHomeResult<Data>(
    var data: List<TaskDateResult>,
) : UwsBaseHttpResult<List<TaskHomeResult.TaskDateResult>>() {
    override fun getHttpData(): List<TaskDateResult> {
        return data
    }

    /**
     * Groups items under one date string; num is stored as given, not computed from list here.
     */
    data class TaskDateResult(
        var date: String,
        var num: Int,
        var list: List<TaskItemResult>,
    )

    /**
     * One task entry: is_finished is a Boolean, while notice_flag and style are plain Ints.
     */
    data class TaskItemResult(
        var type: Int,
        var id: Int,
        var node_id: Int,
        var task_id: Int,
        var title: String,
        var curve_name: String,
        var curve_progress: String,
        var notice: String,
        var notice_flag: Int,
        var is_finished: Boolean,
        var category_id: Int,
        var category_name: String,
        var style: Int,
    )
}
