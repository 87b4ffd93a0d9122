/*
 * Wraps a caller-typed response payload and returns the constructor's data unchanged from the
 * getHttpData override of UwsBaseHttpResult.
 */
package com.melvelor.memoryhelper.net.result

import java.io.Serializable

data class StudyNodeResult<Data>(
    var data: Data
) : UwsBaseHttpResult<Data>(), Serializable {

    override fun getHttpData(): Data {
        return data
    }

    /**
     * Java serialization of this record succeeds only if the nested category bean is itself
     * Serializable.
     */
    data class StudyNode(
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
        var type: Int
    ) : Serializable

}
