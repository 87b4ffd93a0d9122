package com.melvelor.memoryhelper.today

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.AppLog
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databinding.ItemCurveDateBinding
import com.melvelor.memoryhelper.net.result.CurveNodeResult

class CurveCreateAdapter(context: Context) : DeviceDataBindingAdapter<CurveNodeResult.Node , ItemCurveDateBinding>(context , object : DiffUtil.ItemCallback<CurveNodeResult.Node>() {
    /**
     * Both checks use equality, so two equal nodes count as the same item.
     */
    override fun areItemsTheSame(oldItem: CurveNodeResult.Node , newItem: CurveNodeResult.Node) = (oldItem == newItem)

    override fun areContentsTheSame(oldItem: CurveNodeResult.Node , newItem: CurveNodeResult.Node) = (oldItem == newItem)
}) {

    override fun bindItem(
            binding: ItemCurveDateBinding? ,
            item: CurveNodeResult.Node? ,
            holder: RecyclerView.ViewHolder ,
            position: Int
    ) {
        binding?.let {
            // A node with time 0 is the first review. Otherwise the day is time / 1440 + 1 with
            // integer division: 2880 gives day 3, and 1439 gives day 1.
            binding.dateText.text = if (item?.time == 0) {
                "首次复习"
            } else {
                "第 " + (item?.let { it.time / 1440 + 1 }) + " 天"
            }

            binding.timeText.text = "${(position + 1)}"

            // The delete icon is hidden for the first-review node, and for every node while
            // actionsVisible is false.
            if (TextUtils.equals(binding.dateText.text , "首次复习")) {
                binding.iconView.visibility = View.GONE
            } else {
                binding.iconView.visibility = View.VISIBLE
            }
            if (!actionsVisible) {
                binding.iconView.visibility = View.GONE
            }

            // The context must be a CurveCreateActivity, or this cast throws. The click passes the
            // row's position at the time of the click, as rows shift without being bound again.
            val activity = context as CurveCreateActivity
            binding.iconView.setOnClickListener {
                val current = holder.bindingAdapterPosition
                if (current != RecyclerView.NO_POSITION) activity.showDeleteNodeDialog(current)
            }
        }
    }

    var actionsVisible = true

    fun resetDataList() {
        AppLog.error("TTTTT" , "reSetDataList  ")

        // A copy, as the differ ignores the list it already holds even when it was changed. The
        // rows are bound again once the copy is applied, since their numbers follow positions.
        super.submitList(items.toMutableList()) { notifyDataSetChanged() }

    }


    override fun getLayoutId(position: Int) = R.layout.item_curve_date

    // Mirrors the last non-null list given to submitList. removeItem edits it and submits a copy
    // of it.
    var items = mutableListOf<CurveNodeResult.Node>()
    fun removeItem(selectedIndex: Int) {
        // Throws if selectedIndex is outside the list.
        items.removeAt(selectedIndex)
        resetDataList()
    }

    override fun submitList(list: MutableList<CurveNodeResult.Node>?) {
        AppLog.error("TTTTT" , "CurveListAdapter submitList count: ${list?.size ?: 0} ")

        // 更新内部列表引用
        if (list != null) {
            items.clear()
            items.addAll(list)
        }
        super.submitList(list)
    }
}
