/*
 * Shows the signed-in user's memory curves, loads them from MemoryDataSource and hands them to
 * CurveListAdapter and to the app-wide App.taskCreateViewModel.curveList. The "from" extra read in
 * onCreate decides what a tap on a row does: it can pick a curve into the shared selectedCurve,
 * pick it after a confirmation, or open CurveCreateActivity to edit it. A callback on
 * CurveItemTouchHelperCallback asks before deleting a curve on the server, then drops that row
 * from the adapter's own items list. Returning from CurveCreateActivity with RESULT_OK reloads the
 * whole list.
 */
package com.melvelor.memoryhelper.today

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import binding.DataBindingConfig
import app.dialog.LoadingDialog
import app.dialog.MessageDialog
import app.preferences.PreferenceStore
import toast.ToastUtil
import app.util.AppLog
import com.google.gson.Gson
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.CurveNodeResult
import com.melvelor.memoryhelper.net.result.CurveResult
import github.leavesc.reactivehttp.exception.BaseException

class CurveListActivity : DataBindingActivity() {

    /**
     * The same App.taskCreateViewModel instance that CurveListAdapter reads selectedCurve from, so
     * a selection made here is what the adapter marks. It is lateinit, so getDataBindingConfig,
     * which reads it, must not run before initViewModelAndData assigns it.
     */
    lateinit var taskCreateViewModel: TaskCreateViewModel
    /**
     * Shown at the end of onCreate and dismissed by both the load callbacks and the delete
     * callbacks.
     */
    lateinit var progressDialog: LoadingDialog.LoadingDialogBuilder
    lateinit var adapter: CurveListAdapter
    lateinit var touchHelperCallback: CurveItemTouchHelperCallback
    /**
     * Taken from the "from" extra and defaulting to 0. A value of 0 selects on tap, 2 asks for
     * confirmation before selecting, and any other value opens the editor.
     */
    var fromType = 0

    override fun getDataBindingConfig(): DataBindingConfig {
        // The right button only shows a notes dialog and the left button closes the screen;
        // neither changes any data.
        return DataBindingConfig(R.layout.activity_curve_list, BR.vm, taskCreateViewModel)
            .addBindingParam(
                BR.rightClick, View.OnClickListener
                {
                    MessageDialog.MessageDialogBuilder(this@CurveListActivity)
                        .setTitle("注意事项")
                        .setMessage("1.任务切换去先后会被重置成未开启的新任务\n2.曲线被任务开启使用后，可修改名称，无法编辑节点")
                        .setNegativeButton("确定") { dialog, _ -> dialog.dismiss() }.create().show()
                }
            ).addBindingParam(
                BR.leftClick, View.OnClickListener
                {
                    finish()
                }
            )
    }


    override fun initViewModelAndData() {
        taskCreateViewModel = App.taskCreateViewModel
        adapter = CurveListAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        findViewById<TextView>(R.id.tv_title).text = "我的曲线"

        findViewById<TextView>(R.id.tv_right).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.mipmap.ic_curve_tips)
        fromType = intent.getIntExtra("from", 0)
        // Registered in onCreate, before the activity starts, as the Activity Result API requires.
        // It is shared by the add button and the edit path, and any result other than RESULT_OK
        // leaves the list untouched.
        val launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    //success
                    loadCurveList()
                }
            }
        findViewById<TextView>(R.id.tv_add_curve).setOnClickListener {
            launcher.launch(Intent(this, CurveCreateActivity::class.java))
        }
        val mRecyclerView =
            findViewById<RecyclerView>(R.id.rv_curve)
        mRecyclerView.adapter = adapter

        // The lambda gets an adapter position and reads adapter.items at it both for the dialog
        // text and for the curve_id sent to the server. The confirm dialog closes as soon as the
        // request is sent, without waiting for the reply.
        touchHelperCallback = CurveItemTouchHelperCallback(adapter, true, false, { position ->
            MessageDialog.MessageDialogBuilder(this).setTitle("提示")
                .setMessage("确定删除《${adapter.items[position].curve_name}》吗？")
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                .setPositiveButton("删除") { dialog, _ ->
                    MemoryDataSource(null, this).deleteCurve(PreferenceStore.getUserId(this),
                        adapter.items[position].curve_id.toString(),
                        object : BaseDataSource.PanelRequestCallback<Any> {
                            // On failure the row stays in the list and only a toast is shown.
                            override fun onFail(exception: BaseException) {
                                super.onFail(exception)
                                progressDialog.dismiss()
                                ToastUtil.show(this@CurveListActivity, "删除曲线失败")
                            }

                            // A successful delete returns no data, so the removal happens here.
                            // For example, with 3 items and position 1, items shrinks to 2 and the
                            // adapter is re-submitted and fully redrawn.
                            override fun onSuccessNull(s: String?) {
                                super.onSuccessNull(s)
                                AppLog.debug("TTTTT", "deleteCurve = onSuccessNull")
                                progressDialog.dismiss()
                                adapter.removeItem(position)
                                adapter.notifyDataSetChanged()
                            }
                        })
                    dialog.dismiss()
                }.create().show()
        })

        ItemTouchHelper(touchHelperCallback).attachToRecyclerView(findViewById(R.id.rv_curve))

        // Taps are routed by fromType. For 0 and 2 the screen closes after writing selectedCurve,
        // and the caller reads the new value from the shared view model.
        adapter.setOnItemClickListener { item, position ->
            if (fromType == 0) {
                taskCreateViewModel.selectedCurve.value = item
                finish()
            } else if (fromType == 2) {
                MessageDialog.MessageDialogBuilder(this).setTitle("提示")
                    .setMessage("切换曲线任务会重置为初始状态，确定切换曲线吗？")
                    .setNegativeButton("取消") { dialog, _ -> dialog.dismiss();finish() }
                    .setPositiveButton("确定") { dialog, _ ->
                        dialog.dismiss()
                        taskCreateViewModel.selectedCurve.value = item
                        finish()
                    }.create().show()

            } else {
                // Opens the editor with from=1 and the tapped curve; a RESULT_OK return reloads
                // the list through the launcher.
                launcher.launch(
                    Intent(
                        this,
                        CurveCreateActivity::class.java
                    ).putExtra("from", 1).putExtra("curve", item)
                )
            }

        }

        // The request starts before progressDialog is built, and both of its callbacks dismiss
        // that dialog.
        loadCurveList()

        progressDialog = LoadingDialog.LoadingDialogBuilder(this)
        progressDialog.show()

    }

    /**
     * Fetches the curves for the stored user id. Each item's nodes string has every backslash
     * stripped before Gson parses it into noderesult, which the adapter uses for the cycle length
     * and round count. On failure the list and the view model are left unchanged.
     */
    fun loadCurveList() {
        val ds = MemoryDataSource(null, baseContext)
        var userId = PreferenceStore.getUserId(this)
        ds.getCurveList(userId, object : BaseDataSource.PanelRequestCallback<List<CurveResult.CurveResultItem>> {
                override fun onSuccess(data: List<CurveResult.CurveResultItem>) {
                    super.onSuccess(data)
                    data?.forEach {
                        val nodesStringFormat = it.nodes.replace("\\","")
                        val noderesult = Gson().fromJson(nodesStringFormat, CurveNodeResult::class.java)                        //解析数据
                        it.noderesult = noderesult
                    }
                    // The view model gets its own ArrayList copy, while the adapter copies the
                    // same items into its items list through submitList.
                    App.taskCreateViewModel.curveList.value=data?.let { ArrayList(it) }
                    adapter.submitList(data)
                    progressDialog.dismiss()
                    AppLog.debug("TTTTT", "getCurveList onSuccess = $data")

                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    progressDialog.dismiss()
                    AppLog.debug("TTTTT", "getCurveList onFail = $exception")

                }
            })

    }
}
