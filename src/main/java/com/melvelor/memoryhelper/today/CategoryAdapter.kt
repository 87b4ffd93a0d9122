/*
 * Binds CategoryData items to the item_new_all_task row layout of a RecyclerView list. Rows are
 * matched by category_id and rebound when the items are not equal, and bindItem fills each row's
 * name, counts, labels, progress and colour swatch from its item.
 */
package com.melvelor.memoryhelper.today

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databinding.ItemNewAllTaskBinding
import unnamed.TaskFolderResult.CategoryData
import app.util.UiUtils

class CategoryAdapter(context: Context)  : DeviceDataBindingAdapter<CategoryData, ItemNewAllTaskBinding>(
    context,
    object: DiffUtil.ItemCallback<CategoryData>() {
        /**
         * Full equality decides content and category_id decides identity, so a category whose
         * counts change is updated in place rather than treated as a new row.
         */
        override fun areContentsTheSame(oldItem: CategoryData, newItem: CategoryData) = oldItem == newItem

        override fun areItemsTheSame(oldItem: CategoryData, newItem: CategoryData) = oldItem.category_id == newItem.category_id

    }
){
    override fun getLayoutId(position: Int): Int {
        return R.layout.item_new_all_task
    }

    override fun bindItem(binding: ItemNewAllTaskBinding?, data: CategoryData?, holder: RecyclerView.ViewHolder?, position: Int) {
        binding?.run {
            tvName.text = data?.category_name
            tvTotalNum.text = "${data?.total_task_num} 项"
            // A non-zero style tints the swatch with the colour hex that UiUtils gives for it, and
            // style 0 clears the tint, so a recycled row does not keep another category's colour.
            // mutate keeps the tint from reaching other views that share the drawable.
            if(data?.style != 0){
                viewColor.background?.mutate()?.setColorFilter(Color.parseColor("#" + UiUtils.getColorHex(data?.style!!)),
                    PorterDuff.Mode.SRC_ATOP)
            } else {
                viewColor.background?.mutate()?.clearColorFilter()
            }
            tvProgress.text = "完成率${data?.progress_rate}%"
            tvFirstStartNum.text = "${data?.first_start_num}"
            tvFirstStartLabel.text = "待开启"
            tvPendingNum.text = "${data?.pending_num}"
            tvFinishedNum.text = "${data?.finished_num}"
            tvPendingLabel.text = "进行中"
            // The bar falls back to 0 when data is null.
            progressBar.progress = data?.progress_rate ?: 0
        }
    }
}
