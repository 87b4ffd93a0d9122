/*
 * Carries a mutable list of items as its payload, so UwsBaseHttpResult is typed on MutableList of
 * the element type.
 */
package com.melvelor.memoryhelper.net.result

data class MemoryStudyTaskResult<Data>(
    var data: MutableList<Data>,
) : UwsBaseHttpResult<MutableList<Data>>() {
    /**
     * Returns the list held in data itself, so callers' edits change this result.
     */
    override fun getHttpData(): MutableList<Data> = data

    /**
     * Apart from title and the nested category, every item field is a plain Int.
     */
    data class MemoryStudyTaskItem(
        var begin_at: Int,
        var category: Category,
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
        var type: Int
    ) {

        data class Category(
            var category_id: Int,
            var category_name: String,
            var sort_no: Int,
            var style: Int
        )
    }
}
