/*
 * Holds a response payload of any type in data and returns it unchanged from getHttpData for the
 * UwsBaseHttpResult base.
 */
package com.melvelor.memoryhelper.net.result

data class StudyResult<Data>(
    var data: Data,
) : UwsBaseHttpResult<Data>() {
    override fun getHttpData(): Data {
        return data
    }

    /**
     * One study record: times, flags and counts are plain Ints, a category is nested, and only
     * node_count may be null.
     */
    data class Study(
        var begin_at: Int,
        var category: CategoryResult.CategoryBean,
        var created_at: Int,
        var curve_id: Int,
        var id: Int,
        var index: Int,
        var is_learned: Int,
        var learned_at: Int,
        var next_time: Int,
        var postpone: Int,
        var priority: Int,
        var progress: Int,
        var task_id: Int,
        var title: String,
        var type: Int,
        var node_count: Int?,
    )
}
