package unnamed

import com.melvelor.memoryhelper.net.result.UwsBaseHttpResult
import java.io.Serializable

/**
 * Holds a response payload of type Data; getHttpData returns the instance stored in data, and data
 * can be reassigned because it is a var.
 */
data class TaskFolderResult<Data>(var data: Data) : UwsBaseHttpResult<Data>(), Serializable {

    /**
     * @param category_id 分类id
     * @param category_name 分类名称
     * @param sort_no 分类排序号
     * @param style 分类样式
     * @param total_task_num 总任务数
     * @param first_start_num 首次开始任务数
     * @param pending_num 进行中任务数量
     * @param finished_num 已完成任务数量
     */
    data class CategoryData(
        val category_id: Int,
        val category_name: String,
        val sort_no: Int,
        val style: Int,
        val progress_rate: Int,
        val total_task_num: Int,
        val first_start_num: Int,
        val pending_num: Int,
        val finished_num: Int
    ) : Serializable

    override fun getHttpData(): Data {
        return data
    }
}
