/*
 * Binds task-category rows for a RecyclerView list and keeps a position-based multi-selection used
 * in edit mode. submitList records the list in categories and then hands it to the base adapter's
 * diffing. bindItem fills each row from its item, colors the notice text by its flag, and shows a
 * selection icon only when itemType is EDIT. toggleSelection and clearSelections change
 * selectedPositions and redraw only the rows they touch, while changing itemType redraws every
 * row. Row clicks go to the listener registered on the base adapter.
 */
package com.melvelor.memoryhelper.today

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databinding.ItemNewTaskBinding
import lists.ListUtil
import unnamed.TaskCategoryResult
import app.util.AppLog

class NewTaskCategoryAdapter(context: Context) : DeviceDataBindingAdapter<TaskCategoryResult.CategoryData, ViewDataBinding>(context, object : DiffUtil.ItemCallback<TaskCategoryResult.CategoryData>() {
    /**
     * Items count as the same only when fully equal, so an edited category is diffed as one row
     * removed and another inserted rather than one row updated.
     */
    override fun areItemsTheSame(
            oldItem: TaskCategoryResult.CategoryData,
            newItem: TaskCategoryResult.CategoryData
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
            oldItem: TaskCategoryResult.CategoryData,
            newItem: TaskCategoryResult.CategoryData
    ): Boolean {
        return oldItem == newItem
    }

}) {
    var categories: MutableList<TaskCategoryResult.CategoryData>? = ArrayList()
        private set

    enum class ItemType {
        NORMOL, EDIT
    }

    // Changing mode must rebind every row, because icon visibility depends on the mode at every
    // position.
    var itemType = ItemType.NORMOL
        set(itemType) {
            field = itemType
            notifyDataSetChanged()
        }


    override fun bindItem(binding: ViewDataBinding?, item: TaskCategoryResult.CategoryData, holder: RecyclerView.ViewHolder?, position: Int) {
        (binding as ItemNewTaskBinding).noticeText.text = item.notice
        binding.titleText.text = item.title
        binding.curveNameText.text = item.curve_name
        binding.progressText.text = item.curve_progress
        // Flags 1 and 2 share one color. Any other flag leaves the text color that was last set on
        // this recycled view.
        if (item.notice_flag == 1) {
            binding.noticeText.setTextColor(Color.rgb(245, 38, 122))
        } else if (item.notice_flag == 2) {
            binding.noticeText.setTextColor(Color.rgb(245, 38, 122))

        } else if (item.notice_flag == 3) {
            binding.noticeText.setTextColor(Color.rgb(89, 84, 213))
        } else if (item.notice_flag == 4) {
            binding.noticeText.setTextColor(Color.rgb(196, 196, 196))
        } else if (item.notice_flag == 5) {
            binding.noticeText.setTextColor(Color.rgb(252, 177, 28))
        }
        if (itemType == ItemType.EDIT) {
            binding.iconView.visibility = View.VISIBLE
            // Selection is kept by adapter position, not by item, so it stays on the same rows
            // after a new list is submitted.
            if (selectedPositions.contains(position)) {
                binding.iconView.setImageResource(R.mipmap.category_selected)
            } else {
                binding.iconView.setImageResource(R.mipmap.category_not_selected)
            }
        } else {
            binding.iconView.visibility = View.GONE
        }
        // The position is read at click time through bindingAdapterPosition because the position
        // bound here can be stale after inserts or removals. The gray flash lasts 100 ms and
        // happens only when a listener is set.
        holder!!.itemView.setOnClickListener {
            onItemClickListener?.let { listener ->
                val background = holder.itemView.background
                holder.itemView.setBackgroundColor(Color.parseColor("#E0E0E0"))
                holder.itemView.postDelayed({ holder.itemView.setBackground(background) }, 100)
                val clickPosition = holder.bindingAdapterPosition
                if (clickPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onItemClick(getItem(clickPosition), clickPosition)
            }
        }


    }

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_new_task
    }

    override fun submitList(list: MutableList<TaskCategoryResult.CategoryData>?) {
        // A null list throws here because of !!, and categories then refers to the same list
        // object the base adapter receives.
        categories = list!!
        AppLog.debug("TTTTT", "over CurveListAdapter studyTask count: " + (categories?.size ?: 0) + ' ')
        super.submitList(categories)
    }

    var selectedPositions: MutableList<Int> = ArrayList()
    // The list is copied first so that the rows to redraw are still known after clearing.
    fun clearSelections() {
        val copy: List<Int> = ListUtil.copyOf(selectedPositions)
        selectedPositions.clear()
        for (position in copy) {
            notifyItemChanged(position)
        }
    }

    // remove treats the Int as an element, not an index: tapping position 3 twice first adds the
    // value 3 and then removes it.
    fun toggleSelection(position: Int) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
        }
        notifyItemChanged(position)
    }
}
