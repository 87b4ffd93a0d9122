/*
 * Shows the category chips in the top bar of the today screen. Each chip gets its name and a
 * background tint from its style, and a dot marks the chip at selectedPosition. submitList copies
 * each non-null list into items before handing it to the DiffUtil-based base adapter.
 */
package com.melvelor.memoryhelper.today

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.AppLog
import app.util.UiUtils
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databinding.ItemTodayTaskTopBinding
import com.melvelor.memoryhelper.net.result.CategoryResult.CategoryBean

class HomeTopCategoryAdapter(context: Context) : DeviceDataBindingAdapter<CategoryBean, ItemTodayTaskTopBinding>
    (
    context,
    object : DiffUtil.ItemCallback<CategoryBean>() {
        /**
         * Identity is full equality, so an edited category is seen as a removal plus an insertion
         * rather than as a change.
         */
        override fun areItemsTheSame(
            oldItem: CategoryBean,
            newItem: CategoryBean
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: CategoryBean,
            newItem: CategoryBean
        ): Boolean {
            return  oldItem == newItem
        }

    }
) {
    // Only read while binding. Changing it shows the dot elsewhere only after the old and new
    // positions rebind.
    var selectedPosition: Int = 0
    // A copy of the last non-null list passed in. A null submission leaves it as it was.
    var items: MutableList<CategoryBean> = mutableListOf()

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_today_task_top
    }

    override fun bindItem(
        binding: ItemTodayTaskTopBinding?,
        item: CategoryBean?,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        binding?.let {
            it.titleText.text = item?.category_name
            if(item == null || item.style != 0){
                // mutate gives this cell its own drawable state, so the tint does not spread to
                // other cells that share the background resource.
                val mDrawable: Drawable? = binding.rootLayout.background?.mutate()
                mDrawable?.setColorFilter(
                    Color.parseColor("#" + UiUtils.getColorHex(item!!.style )),
                    PorterDuff.Mode.SRC_ATOP
                )
            } else binding.rootLayout.background?.mutate()?.clearColorFilter()
            if(selectedPosition == position) binding.divider.findViewById<View>(R.id.v_top_point).visibility = View.VISIBLE
            else binding.divider.findViewById<View>(R.id.v_top_point).visibility = View.GONE

        }

    }

    override fun submitList(list: MutableList<CategoryBean>?) {
        AppLog.error("TTTTT", "TodayCategoryColorAdapter submitList count: ${list?.size?:0} ")
        if(list != null){
            items.clear()
            items.addAll(list)
        }
        super.submitList(list)
    }

}
