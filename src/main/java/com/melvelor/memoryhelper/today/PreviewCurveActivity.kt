/*
 * Shows the review nodes of one curve as a list, optionally matched against a task's stored
 * schedule. The curve comes from the shared TaskCreateViewModel held by App and is picked by the
 * "curveId" extra. An "id" extra of 0 binds the nodes at once. Any other id first fetches that
 * task's schedule through MemoryDataSource and fills the adapter in the success callback. A
 * loading dialog covers that request, and both callbacks dismiss it.
 */
package com.melvelor.memoryhelper.today

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.ScheduleResult
import binding.DataBindingConfig
import app.dialog.LoadingDialog
import github.leavesc.reactivehttp.exception.BaseException
import app.preferences.PreferenceStore
import app.util.AppLog

class PreviewCurveActivity : DataBindingActivity() {
    private lateinit var viewModel: TaskCreateViewModel
    private lateinit var progressDialog: LoadingDialog.LoadingDialogBuilder
    private lateinit var adapter: PreviewCurveAdapter
    override fun getDataBindingConfig(): DataBindingConfig {
        // Reads viewModel, which is lateinit, so initViewModelAndData must have run before this
        // call or Kotlin throws UninitializedPropertyAccessException.
        return DataBindingConfig(R.layout.activity_curve_preview, BR.vm, viewModel)
            .addBindingParam(BR.rightClick, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // 此点击不做处理
                }
            })
            .addBindingParam(
                BR.leftClick, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        finish()
                    }
                }
            )
    }

    override fun initViewModelAndData() {
        viewModel = App.taskCreateViewModel
        adapter = PreviewCurveAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = "节点预览"
        findViewById<TextView>(R.id.tv_right).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
        val id = intent.getIntExtra("id", 0)
        val curveId = intent.getIntExtra("curveId", 0)
        // This is null when the curve list is unset or holds no curve with this id, and the !!
        // uses below then throw a NullPointerException.
        val curveResultItem =
            viewModel.curveList.value?.firstOrNull { it.curve_id == curveId }

        AppLog.debug("TTTTT", "节点预览 id = $id")
        // 没有任务id时只显示曲线节点，否则加载任务排期
        if (id == 0) {
            findViewById<RecyclerView>(R.id.rv_curve_date).adapter = adapter
            adapter.submitList(curveResultItem!!.noderesult.nodes)
            return
        }
        MemoryDataSource(null, this).getTaskSchedule(
            PreferenceStore.getUserId(this),
            id,
            object : BaseDataSource.PanelRequestCallback<List<ScheduleResult.ScheduleBean>> {
                override fun onSuccess(data: List<ScheduleResult.ScheduleBean>) {
                    super.onSuccess(data)
                    progressDialog.dismiss()
                    AppLog.debug("TTTTT", "getTaskSchedule onSuccess = $data")
                    findViewById<RecyclerView>(R.id.rv_curve_date).adapter = adapter
                    // Schedules go in before the nodes so that rows bound by submitList already
                    // see them, since the adapter looks up each schedule by the row's position.
                    adapter.setSchedules(data)
                    adapter.submitList(curveResultItem!!.noderesult.nodes)
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    // On failure the adapter is never attached, so the list stays empty.
                    progressDialog.dismiss()
                    AppLog.debug("TTTTT", "getTaskSchedule onFail = $exception")
                }
            })
        // Only the task path shows the dialog, and both callbacks above dismiss it when the
        // request ends.
        progressDialog = LoadingDialog.LoadingDialogBuilder(this)
        progressDialog.show()
    }
}
