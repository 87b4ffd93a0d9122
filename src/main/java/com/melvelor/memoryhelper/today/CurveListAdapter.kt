/*
 * Renders each curve row with its name, the cycle length in days and the number of rounds, and
 * shows iconView on the row that matches the shared selectedCurve. It keeps its own mutable items
 * list, filled by submitList and trimmed by removeItem, and CurveListActivity reads this list by
 * position for deletes.
 */
package com.melvelor.memoryhelper.today

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.AppLog
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databinding.ItemCurveBinding
import com.melvelor.memoryhelper.net.result.CurveResult

class CurveListAdapter(context: Context) :
    DeviceDataBindingAdapter<CurveResult.CurveResultItem, ItemCurveBinding>(
        context, object :
            DiffUtil.ItemCallback<CurveResult.CurveResultItem?>() {
            /**
             * Both checks use equals, so two items only count as the same row when they are equal
             * in full.
             */
            override fun areItemsTheSame(
                oldItem: CurveResult.CurveResultItem,
                newItem: CurveResult.CurveResultItem
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: CurveResult.CurveResultItem,
                newItem: CurveResult.CurveResultItem
            ): Boolean {
                return oldItem == newItem
            }

        }

    ) {

    override fun bindItem(
        binding: ItemCurveBinding?,
        item: CurveResult.CurveResultItem?,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        if (binding != null) {

            binding.nameText.text = item?.curve_name
            // The cycle length is the time of the last node divided by 1440, so a last time of
            // 4320 shows 3 days; an empty list shows 0. If noderesult or nodes is null, valueText
            // is not set at all.
            item?.noderesult?.nodes?.let { nodes ->
                binding.valueText.text = "记忆周期${if (nodes.size <= 0) 0 else nodes[nodes.size - 1].time / 1440}天      总共${nodes.size}轮"
            }
            // Rows are matched to the selection by curve_id. When nothing is selected, position 0
            // is marked instead.
            val curve: CurveResult.CurveResultItem? =
                App.taskCreateViewModel.selectedCurve.value
            if (curve == null) {
                // with no curve selected, the first item is marked
                if (position == 0) {
                    binding.iconView.visibility = View.VISIBLE
                } else {
                    binding.iconView.visibility = View.GONE
                }
            } else {
                if (curve.curve_id == item?.curve_id) {
                    binding.iconView.visibility = View.VISIBLE
                } else {
                    binding.iconView.visibility = View.GONE
                }
            }
        }
    }

    val items: MutableList<CurveResult.CurveResultItem> = ArrayList()


    // Calls the base submitList directly, because this class's override would clear items and then
    // refill it from itself, leaving it empty.
    fun refreshDataList( ) {

        AppLog.error("TTTTT","reSetDataList  ")
        super.submitList(items)
    }

    // position must lie in 0 until items.size, otherwise removeAt throws
    // IndexOutOfBoundsException.
    fun removeItem(position: Int) {
        items.removeAt(position)
        refreshDataList()
    }

    // A null list keeps the previous items but is still passed on to the base class. The cast
    // assumes the list holds no null elements.
    override fun submitList(list: List<CurveResult.CurveResultItem?>?) {
        AppLog.error("TTTTT","CurveListAdapter submitList count: ${list?.size?:0} ")

        if (list != null) {
            items.clear()
            items.addAll(list as List<CurveResult.CurveResultItem>)
        }
        super.submitList(list)
    }




    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_curve
    }




}
