/*
 * A list adapter for category rows, built on DeviceDataBindingAdapter with a DiffUtil callback
 * that compares beans by equality. Each bean is bound into ItemTaskAllBinding: name or a fallback
 * label, a coloured divider, and the task count. submitList records the list in categories before
 * passing it on, so the owning screen can total task counts without going through the base
 * adapter.
 */
package com.melvelor.memoryhelper.today

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.AppLog
import app.util.UiUtils
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databinding.ItemTaskAllBinding
import com.melvelor.memoryhelper.net.result.CategoryResult

/**
 * 全部任务首页的Adapter
 */
class TaskAllAdapter(context: Context) :
    DeviceDataBindingAdapter<CategoryResult.CategoryBean, ItemTaskAllBinding>(
        context,
        object : DiffUtil.ItemCallback<CategoryResult.CategoryBean>() {
            /**
             * Both callbacks use ==, so whether two beans count as the same row depends entirely
             * on CategoryBean's equals.
             */
            override fun areContentsTheSame(
                oldItem: CategoryResult.CategoryBean,
                newItem: CategoryResult.CategoryBean
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: CategoryResult.CategoryBean,
                newItem: CategoryResult.CategoryBean
            ): Boolean {
                return oldItem == newItem
            }
        }
    ) {

    // Starts as an empty list and becomes null if submitList(null) is called.
    var categories: List<CategoryResult.CategoryBean>? = ArrayList()

    override fun bindItem(
        dataBinding: ItemTaskAllBinding?,
        item: CategoryResult.CategoryBean,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        // With a null binding nothing is bound.
        if (dataBinding != null) {
            // A blank name hides the row, any other shows it. For category_id 0 the row is made
            // visible again and labelled 其他, even with a blank name.
            if (TextUtils.isEmpty(item.category_name)) {
                dataBinding.root.visibility = View.GONE
            } else {
                dataBinding.root.visibility = View.VISIBLE
            }
            dataBinding.firstText.text = item.category_name
            if (item.category_id == 0) {
                dataBinding.root.visibility = View.VISIBLE
                dataBinding.firstText.text = "其他"
            }
            // A non-zero style is turned into a hex string by UiUtils and prefixed with "#" for
            // Color.parseColor. A style of 0 uses the color_7b45fa resource.
            if (item.style != 0) {
                val color: String = UiUtils.getColorHex(item.style)
                dataBinding.divider.setBackgroundColor(Color.parseColor("#" + color))
            } else {
                dataBinding.divider.setBackgroundResource(R.color.color_7b45fa)
            }
            dataBinding.divider.alpha = 0.75F
            // The count is wrapped in parentheses; task_num 5 shows "(5)".
            dataBinding.secondText.text = "(" + item.task_num + ")"
        }
    }

    override fun submitList(list: List<CategoryResult.CategoryBean>?) {
        // Stored before the base call so categories always matches the list just submitted.
        categories = list
        AppLog.debug(
            "TTTTT",
            "over StudyNodeAdapter studyTask count: ${categories?.size ?: 0} "
        )
        super.submitList(categories)

    }

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_task_all
    }
}
