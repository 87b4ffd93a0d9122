package com.melvelor.memoryhelper.today

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.AppLog
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databinding.ItemCategoryColorBinding

/**
 * Binds hex colour strings without the '#' to color swatches. Only the row at selectedPosition
 * shows its preview.
 */
class TodayCategoryColorAdapter(context: Context) :
    DeviceDataBindingAdapter<String, ItemCategoryColorBinding>(
        context,
        object : DiffUtil.ItemCallback<String>() {
            /**
             * Strings compare by value, so two equal colour strings count as the same item.
             */
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }
        }
    ) {


    // Holds the last non-null list given to submitList. bindItem reads the colour from `item`, as
    // this list may already hold a newer list than the rows being bound.
    val items = mutableListOf<String>()
    var selectedPosition: Int = 0

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_category_color
    }

    override fun bindItem(
        binding: ItemCategoryColorBinding?,
        item: String?,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        val colorDynamicGradientView = binding?.colorIndicator
        // parseColor needs 6 or 8 hex digits after the added '#', e.g. "FF8800" becomes "#FF8800".
        // Any other text makes it throw IllegalArgumentException. SRC_ATOP tints only the
        // background's opaque pixels, so its shape is kept.
        colorDynamicGradientView?.background?.setColorFilter(
            Color.parseColor("#$item"),
            PorterDuff.Mode.SRC_ATOP
        )

        // Only one row shows the preview. With the default of 0, that is the first row until
        // selectedPosition changes.
        if (position == selectedPosition) {
            binding?.colorPreview?.visibility = View.VISIBLE
        } else {
            binding?.colorPreview?.visibility = View.GONE
        }

    }

    override fun submitList(list: MutableList<String>?) {
        AppLog.error("TTTTT", "TodayCategoryColorAdapter submitList count: ${list?.size ?: 0} ")

        // A null list leaves `items` as it was, while the parent adapter still gets null.
        if (list != null) {
            items.clear()
            items.addAll(list)
        }
        super.submitList(list)
    }


}
