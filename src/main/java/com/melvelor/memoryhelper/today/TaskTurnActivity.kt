/*
 * Lists the rounds of a review curve, taken from the curve currently selected in the shared
 * App.taskCreateViewModel. When no curve is selected, a built-in curve of eight nodes is shown
 * instead; it stays local and is never stored in the view model. Tapping any round, or the left
 * title button bound through data binding, closes the screen.
 */
package com.melvelor.memoryhelper.today

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import binding.DataBindingConfig

import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.net.result.CurveNodeResult
import com.melvelor.memoryhelper.net.result.CurveResult

class TaskTurnActivity : DataBindingActivity() {

    /**
     * Both fields are lateinit, so initViewModelAndData must set them before onCreate's body or
     * getDataBindingConfig reads them.
     */
    private lateinit var taskCreateViewModel: TaskCreateViewModel
    private lateinit var adapter: TaskTurnAdapter

    override fun initViewModelAndData() {
        taskCreateViewModel = App.taskCreateViewModel
        adapter = TaskTurnAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = "当前轮次"
        findViewById<TextView>(R.id.tv_right).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_right).visibility = View.GONE

        val recyclerView = findViewById<RecyclerView>(R.id.rv_task_turn)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(DeviceDataBindingAdapter.OnItemClickListener<CurveNodeResult.Node> { node, position -> onNodeClick(node, position) })
        loadNodes()
    }

    private fun loadNodes() {
        // Read once when the screen is created; later changes to selectedCurve do not update this
        // list.
        var curveItem = taskCreateViewModel.selectedCurve.value
        if (curveItem == null) {
            val nodeList = ArrayList<CurveNodeResult.Node>()
            nodeList.add(CurveNodeResult.Node(1, 0))
            nodeList.add(CurveNodeResult.Node(2, 1440))
            nodeList.add(CurveNodeResult.Node(3, 4320))
            nodeList.add(CurveNodeResult.Node(4, 8640))
            nodeList.add(CurveNodeResult.Node(5, 20160))
            nodeList.add(CurveNodeResult.Node(6, 41760))
            nodeList.add(CurveNodeResult.Node(7, 128160))
            nodeList.add(CurveNodeResult.Node(8, 257760))
            // This fallback curve is built only for display here.
            curveItem = CurveResult.CurveResultItem(
                0,
                "艾宾浩斯遗忘曲线",
                1,
                1,
                ",",
                1,
                CurveNodeResult("艾宾浩斯遗忘曲线", nodeList)
            )
        }
        // noderesult may be null, in which case null is passed on to the adapter.
        adapter.submitList(curveItem.noderesult?.nodes)
    }

    /**
     * Every tap closes the activity, whichever node was tapped.
     */
    private fun onNodeClick(node: CurveNodeResult.Node?, position: Int) {
        finish()
    }

    public override fun getDataBindingConfig(): DataBindingConfig {
        // Binds the view model as vm and a left-click handler that finishes the activity.
        return DataBindingConfig(R.layout.activity_task_turn_list, BR.vm, taskCreateViewModel)
            .addBindingParam(BR.leftClick, object : View.OnClickListener {
                override fun onClick(view: View?) {
                    finish()
                }
            })
    }
}
