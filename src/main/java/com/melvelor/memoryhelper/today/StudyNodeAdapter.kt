/*
 * Shows study nodes as rows in a RecyclerView list. Each row's divider takes its category colour,
 * and its labels show the node's curve, review round and state. The base class gets a DiffUtil
 * callback, and submitList keeps the list in studyNodes before passing it on. Curve names and
 * round counts are looked up in App.taskCreateViewModel.curveList at bind time, so rows reflect
 * whatever curves are loaded when they are bound.
 */
package com.melvelor.memoryhelper.today

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.AppLog
import app.util.UiUtils
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databinding.ItemDateTaskBinding
import com.melvelor.memoryhelper.net.result.StudyNodeResult.StudyNode
import time.TimeUtil

class StudyNodeAdapter(context: Context)  : DeviceDataBindingAdapter<StudyNode, ItemDateTaskBinding>(context, object : DiffUtil.ItemCallback<StudyNode>() {
    /**
     * Both checks use ==, so any field change makes a node count as a different item rather than
     * an updated one.
     */
    override fun areItemsTheSame(oldItem: StudyNode, newItem: StudyNode): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: StudyNode, newItem: StudyNode): Boolean {
        return oldItem == newItem
    }
}) {
    var studyNodes: List<StudyNode>? = mutableListOf()

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_date_task
    }

    override fun bindItem(binding: ItemDateTaskBinding?, item: StudyNode, holder: RecyclerView.ViewHolder?, viewType: Int) {
        binding?.run{
            item.let {
                // A missing category or a style of 0 falls back to colorPrimary; otherwise the
                // style becomes a hex string, prefixed with # for parsing.
                if ((it.category?.style ?: 0) != 0) {
                        divider.setBackgroundColor(
                            Color.parseColor(
                                "#" + it.category?.style?.let { it1 ->
                                    UiUtils.getColorHex(
                                        it1
                                    )
                                })
                        )
                    } else divider.setBackgroundResource(R.color.colorPrimary)
                divider.setAlpha(0.75f)
                dateText.setText(it.title)
                // The curve is matched by curve_id; it is null when the list is not loaded or
                // holds no match.
                val curve = App.taskCreateViewModel.curveList.value?.firstOrNull { it2 -> it2.curve_id == item.curve_id }
                // Learned nodes show the finished round, for example progress 2 on a 5-node curve
                // gives 2/5; unlearned nodes show the next round, 3/5.
                if (item.is_learned > 0) {
                    dateText.setTextColor(Color.rgb(60, 60, 60))
                    titleText.setText("已完成")
                    titleText.setTextColor(Color.rgb(200, 200, 200))
                    statusText.setText(
                        curve?.curve_name + " " + item.progress
                            .toString() + "/" + curve?.noderesult?.nodes?.size
                    )
                } else {
                    dateText.setTextColor(Color.rgb(60, 60, 60))

                    statusText.setText(
                        curve?.curve_name + " " + (item.progress + 1)
                            .toString() + "/" + curve?.noderesult?.nodes?.size
                    )

                    // postpone is in seconds, hence the * 1000 for isToday; today, a past time or
                    // a future time pick the three labels. With postpone 0 this branch sets no
                    // title.
                    if (item.postpone != 0 ) {
                        AppLog.debug("TTTTT","study = ${it.title} it.postpone * 1000L = ${item.postpone * 1000L}")
                        if (TimeUtil.isToday(item.postpone * 1000L)) {
                            titleText.setText("今天复习")
                            titleText.setTextColor(Color.rgb(89, 84, 213))
                        } else if ((System.currentTimeMillis() / 1000).toInt() > item.postpone) {
                            titleText.setText("未完成")
                            titleText.setTextColor(Color.rgb(245, 38, 122))
                        } else {
                            titleText.setText("未开始")
                            titleText.setTextColor(Color.rgb(89, 84, 213))
                        }
                    }
                }
                // This runs after both branches and overrides them: with progress 0 the row shows
                // the first-round label and 1/n, learned or not.
                if (item.progress == 0) {
                    titleText.setTextColor(Color.rgb(245, 38, 122))
                    titleText.setText("开启首轮复习")
                    statusText.setText(
                        curve?.curve_name + " " + (item.progress + 1)
                            .toString() + "/" + curve?.noderesult?.nodes?.size
                    )
                }
            }
        }
    }

    override fun submitList(list: List<StudyNode>?) {
        // Holds the same reference the base class receives, so studyNodes matches what was
        // submitted, null included.
        studyNodes = list
        AppLog.debug("TTTTT","over StudyNodeAdapter studyTask count: ${studyNodes?.size ?: 0} ")
        super.submitList(studyNodes)
    }
}
