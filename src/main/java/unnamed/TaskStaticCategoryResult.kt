/*
 * Wraps a response payload of any type and returns it from getHttpData; CategoryData holds mutable
 * task counts (total, first started, pending, finished) that can serve as that payload.
 */
package unnamed

import com.melvelor.memoryhelper.net.result.UwsBaseHttpResult
import java.io.Serializable

data class TaskStaticCategoryResult<Data>(var data: Data) : UwsBaseHttpResult<Data>(), Serializable {

    data class CategoryData(
        var total: Int,
        var first_start: Int,
        var pending: Int,
        var finished: Int
    ) : Serializable

    override fun getHttpData(): Data {
        return data
    }
}
