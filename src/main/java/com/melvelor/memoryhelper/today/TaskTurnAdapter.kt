/*
 * Shows curve nodes as one-line rows labelled by round. A row reads "首轮" when its node's time is 0
 * and "第 n 轮" based on its position otherwise; the time text and icon are always hidden.
 * submitList copies each non-null list into nodes before passing it on.
 */
package com.melvelor.memoryhelper.today

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.util.AppLog

import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databinding.ItemCurveDateBinding
import com.melvelor.memoryhelper.net.result.CurveNodeResult

class TaskTurnAdapter(context: Context) : DeviceDataBindingAdapter<CurveNodeResult.Node, ItemCurveDateBinding>(
    context, object : DiffUtil.ItemCallback<CurveNodeResult.Node>() {
        /**
         * Items match only when the whole nodes are equal, so a changed node counts as one removed
         * item and one added item.
         */
        override fun areItemsTheSame(oldItem: CurveNodeResult.Node, newItem: CurveNodeResult.Node): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CurveNodeResult.Node, newItem: CurveNodeResult.Node): Boolean {
            return oldItem == newItem
        }
    }
) {
    private val nodes = ArrayList<CurveNodeResult.Node>()
    var enabled: Boolean = true

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_curve_date
    }

    override fun bindItem(binding: ItemCurveDateBinding?, node: CurveNodeResult.Node?, holder: RecyclerView.ViewHolder?, position: Int) {
        // The number comes from position, not from the node: for nodes with times [0, 5, 9] the
        // labels are 首轮, 第 2 轮, 第 3 轮.
        binding?.dateText?.setText(
            if (node != null && node.time == 0) "首轮" else "第 ${position + 1} 轮"
        )
        binding?.timeText?.visibility = View.GONE
        binding?.iconView?.visibility = View.GONE
    }

    override fun submitList(list: List<CurveNodeResult.Node>?) {
        AppLog.debug("TTTTT", "CurveListAdapter submitList count: ${list?.size ?: 0} ")
        // A null list leaves nodes as it was.
        if (list != null) {
            nodes.clear()
            nodes.addAll(list)
        }
        super.submitList(list)
    }
}
