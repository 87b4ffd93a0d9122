/*
 * Draws the rows of the reminder-time list, labelling each row by its position and marking only
 * the row at selectedPosition.
 */
package com.melvelor.memoryhelper.today

import android.content.Context
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databinding.ItemNotifySelectBinding

class NoticeSelectAdapter(context: Context) :
    DeviceDataBindingAdapter<Int, ViewDataBinding>(
        context,
        object : DiffUtil.ItemCallback<Int>() {
            override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
                return oldItem == newItem
            }
        }) {

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_notify_select
    }

    // The count is fixed at three whatever list is submitted. Labels come from the position, so
    // the item values themselves are never shown.
    override fun getItemCount(): Int {
        return 3
    }

    override fun bindItem(
        binding: ViewDataBinding?,
        item: Int,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        bindNotice(binding as ItemNotifySelectBinding?, item, holder, position)
    }

    // -1 marks no row as chosen; the activity overwrites it with the saved choice before the first
    // bind.
    var selectedPosition = -1

    fun bindNotice(
        binding: ItemNotifySelectBinding?,
        item: Int,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        if (position == selectedPosition) {
            binding?.iconView?.visibility = View.VISIBLE
        } else {
            binding?.iconView?.visibility = View.GONE
        }
        // Any position other than 0 or 1 shows 21:00. This mapping must stay the same as the tag
        // mapping in NoticeSelectActivity.
        when (position) {
            0 -> {
                binding?.labelText?.text = "7:00"
            }
            1 -> {
                binding?.labelText?.text = "12:00"
            }
            else -> binding?.labelText?.text = "21:00"
        }


    }

}
