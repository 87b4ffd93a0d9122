/*
 * A list adapter for the tasks of one category, with a mode that shows a per-row selection icon.
 * itemType decides whether the icon is visible. selectedPositions holds selected row indices,
 * which setAllSelected and toggleSelection change and bindItem reads to pick the icon. items
 * mirrors the last non-null submitted list, and setAllSelected uses its size and bindItem uses it
 * to spot the last row. Selections are stored by index, not by task, so they stay with positions
 * when the list is resubmitted.
 */
package com.melvelor.memoryhelper.today

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.AppLog
import app.util.UiUtils
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databinding.ItemTaskCategoryBinding
import com.melvelor.memoryhelper.net.result.MemoryStudyTaskResult.MemoryStudyTaskItem
import java.text.SimpleDateFormat
import java.util.Date
import time.SizeUtil
import time.TimeUtil

class TaskCategoryAdapter(context: Context) :
    DeviceDataBindingAdapter<MemoryStudyTaskItem, ItemTaskCategoryBinding>(
        context,
        object : DiffUtil.ItemCallback<MemoryStudyTaskItem>() {
            override fun areContentsTheSame(
                oldItem: MemoryStudyTaskItem,
                newItem: MemoryStudyTaskItem
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: MemoryStudyTaskItem,
                newItem: MemoryStudyTaskItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    ) {

    // NORMOL hides the selection icon and EDIT shows it.
    enum class ItemType {
        NORMOL,
        EDIT
    }

    // Changed only through setItemType, which redraws every row.
    private var itemType: ItemType = ItemType.NORMOL


    // Refilled in place by submitList; reloadData resubmits a copy of it.
    var items: MutableList<MemoryStudyTaskItem> = ArrayList()
    // Row indices, not task ids.
    val selectedPositions = mutableListOf<Int>()
    // Set only by setAllSelected; bindItem reads itemType instead.
    var editMode = false
    // Selecting adds every index from 0 to items.size-1 that is missing, so 3 items with [1]
    // selected become [1, 0, 2]. Deselecting clears all; every row is then redrawn.
    fun setAllSelected(selected: Boolean) {
        if (selected) {
            items.forEachIndexed { index, _ ->
                if (index !in selectedPositions) selectedPositions.add(index)
            }
        } else {
            selectedPositions.clear()
        }
        notifyDataSetChanged()
        editMode = selected
    }

    // Adds or removes one index and redraws only that row.
    fun toggleSelection(position: Int) {
        if (position in selectedPositions) {
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
        }
        notifyItemChanged(position)
    }

    fun formatDate(date: Date?): String {
        // A new formatter is made per call, using the default locale and time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(date)
    }

    override fun bindItem(
        dataBinding: ItemTaskCategoryBinding?,
        item: MemoryStudyTaskItem,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        // Same divider colour rule as the category list: a non-zero style becomes a "#" hex
        // colour, 0 uses color_7b45fa.
        if (item.category.style != 0) {
            dataBinding?.let {
                val color: String = UiUtils.getColorHex(item.category.style)
                it.divider?.setBackgroundColor(Color.parseColor("#" + color))
            }
        } else {
            dataBinding?.divider?.setBackgroundResource(R.color.color_7b45fa)
        }
        dataBinding?.divider?.alpha = 0.75F
        dataBinding?.titleText?.text = item.title
        dataBinding?.subtitleText?.text =
            formatDate(TimeUtil.millis2Date(item.created_at * 1000L))
        if (itemType == ItemType.NORMOL) {
            dataBinding?.iconImage?.visibility = View.GONE
        } else {
            dataBinding?.iconImage?.visibility = View.VISIBLE
        }
        // The icon reflects selection whether or not it is visible, so switching to EDIT shows the
        // current selections.
        dataBinding?.iconImage?.setImageResource(
            if (position in selectedPositions)
                R.drawable.icon_order_3
            else
                R.drawable.icon_order_2
        )
        // Only the last row gets a 24dp bottom margin. Others are set back to 0 because recycled
        // views keep the margin from earlier binds; with 5 items, position 4 gets it.
        val params = dataBinding?.root?.layoutParams as RecyclerView.LayoutParams
        if (position == items.size - 1) {
            params.bottomMargin = SizeUtil.dp2px(24f)
        } else {
            params.bottomMargin = 0
        }
        dataBinding!!.root.layoutParams = params
    }

    // Calls the base submitList directly, so items is not cleared and refilled.
    fun reloadData() {
        AppLog.error(
            "TTTTT",
            "reSetDataList  "
        )
        // Resubmits a copy of the current items, as they are. No sorting is done.
        super.submitList(items.toList())
    }

    fun getItemType(): ItemType {
        return itemType
    }

    // Redraws all rows so each picks up the new icon visibility.
    fun setItemType(type: ItemType) {
        itemType = type
        notifyDataSetChanged()
    }


    // A null list leaves items unchanged while the base adapter still receives null.
    override fun submitList(list: List<MemoryStudyTaskItem>?) {
        AppLog.error(
            "TTTTT",
            "TodayCategoryAdapter submitList count: ${list?.size ?: 0} "
        )
        list?.let {
            items.clear()
            items.addAll(list)
        }
        super.submitList(list)

    }


    // Every row uses the same layout regardless of position.
    override fun getLayoutId(position: Int): Int {
        return R.layout.item_task_category
    }


}
