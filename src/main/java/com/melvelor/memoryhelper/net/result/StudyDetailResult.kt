/*
 * Wraps a response payload of caller-chosen type and returns it from the getHttpData override of
 * UwsBaseHttpResult, with StudyDetail as a nested serializable record for that payload.
 */
package com.melvelor.memoryhelper.net.result

import java.io.Serializable

data class StudyDetailResult<Data>(
    var data: Data
) : UwsBaseHttpResult<Data>(), Serializable {

    override fun getHttpData(): Data {
        return data
    }

    /**
     * node_count is the only nullable property; every other one must be non-null when the record
     * is built.
     */
    data class StudyDetail(
        var begin_at: Int,
        var category: CategoryResult.CategoryBean,
        var created_at: Int,
        var curve_id: Int,
        var id: Int,
        var images: String,
        var index: Int,
        var is_learned: Int,
        var learned_at: Int,
        var next_time: Int,
        var postpone: Int,
        var priority: Int,
        var progress: Int,
        var remarks: String,
        var answer: String,
        var task_id: Int,
        var title: String,
        var type: Int,
        var node_count: Int?
    ) : Serializable

}
