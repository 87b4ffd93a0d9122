/*
 * Lists curve nodes as numbered rows and styles each row from two node numbers set from outside:
 * the selected number and the highlight number. bindItem compares each node's no against both
 * fields, and submitList keeps a copy of the last non-null list in nodes beside the parent
 * adapter's own list. The two setters only store the number, so rows already on screen change only
 * when they are bound again.
 */
package com.melvelor.memoryhelper.today

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.AppLog
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databinding.ItemTurnSelectBinding
import com.melvelor.memoryhelper.net.result.CurveNodeResult

class TurnSelectAdapter(context: Context) :
    DeviceDataBindingAdapter<CurveNodeResult.Node, ItemTurnSelectBinding>(
        context,
        object : DiffUtil.ItemCallback<CurveNodeResult.Node>() {
            override fun areItemsTheSame(
                oldItem: CurveNodeResult.Node,
                newItem: CurveNodeResult.Node
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: CurveNodeResult.Node,
                newItem: CurveNodeResult.Node
            ): Boolean {
                return oldItem == newItem
            }
        }
    ) {


    // Copy of the last non-null list given to submitList; a null submission leaves it as it was
    // while the parent adapter still receives null.
    val nodes = mutableListOf<CurveNodeResult.Node>()

    private var selectedPosition = -1

    // Marks a pair of rows: the node whose no equals it and the node right after it, whose no - 1
    // equals it.
    private var highlightPosition = -1

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setHighlightPosition(position: Int) {
        highlightPosition = position
    }

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_turn_select
    }

    override fun bindItem(
        binding: ItemTurnSelectBinding?,
        item: CurveNodeResult.Node?,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {

        binding?.let {

            // The selected test runs first, so it wins over the highlight. With highlightPosition
            // 3, nodes 3 and 4 get the primary arrow at alpha 0.2; if selectedPosition is also 4,
            // node 4 gets white text at full alpha instead. While highlightPosition is still -1, a
            // node numbered 0 matches the second test through no - 1.
            if (item?.no == selectedPosition) {
                binding.labelText.setTextColor(Color.parseColor("#ffffff"))
                binding.divider.setBackgroundResource(R.drawable.ic_circle_half_arrow_primary)
                binding.divider.alpha = 1f
            } else if (item?.no!! == highlightPosition || item.no - 1 == highlightPosition) {
                binding.labelText.setTextColor(Color.parseColor("#000000"))
                binding.divider.setBackgroundResource(R.drawable.ic_circle_half_arrow_primary)
                binding.divider.alpha = 0.2f
            } else {
                binding.labelText.setTextColor(Color.parseColor("#000000"))
                binding.divider.setBackgroundResource(R.drawable.ic_circle_half_arrow)
                binding.divider.alpha = 1f
            }

            binding.labelText.text = item?.no.toString()
            AppLog.debug(
                "TTTTT",
                "selectPos = ${selectedPosition} , no = ${item?.no}"
            )
        }
    }

    override fun submitList(list: MutableList<CurveNodeResult.Node>?) {
        AppLog.error("TTTTT", "TodayCategoryColorAdapter submitList count: ${list?.size ?: 0} ")

        if (list != null) {
            nodes.clear()
            nodes.addAll(list)
        }
        super.submitList(list)
    }


}
