/*
 * Wraps a response payload of any type, handed back unchanged by getHttpData. It also declares
 * CategoryData, a serializable record of one task entry with its curve and notice fields.
 */
package unnamed

import com.melvelor.memoryhelper.net.result.UwsBaseHttpResult
import java.io.Serializable

data class TaskCategoryResult<Data>(var data: Data) : UwsBaseHttpResult<Data>(),Serializable {
    override fun getHttpData(): Data {
        return data
    }
    data class CategoryData(
        val type: Int,
        val id: Int,
        val node_id: Int,
        val task_id: Int,
        val title: String,
        val curve_id: Int,
        val curve_name: String,
        val curve_progress: String,
        val notice: String,
        val notice_flag: Int,
    ): Serializable
}
