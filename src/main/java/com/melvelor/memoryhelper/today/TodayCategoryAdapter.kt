/*
 * Binds category rows with a tinted color swatch, a name, an action icon, a marker for the
 * category whose id equals selectedCategoryId, and a checkbox shown only in EDIT mode. Checkbox
 * state is kept as row positions in selectedPositions; selectAll and toggleSelection change it,
 * and bindItem reads it back. categories holds a copy of the last non-null list, and resetList
 * submits that copy again. Taps on the action icon reach clickListener, which is set through
 * setOnItemEditListener.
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
import com.melvelor.memoryhelper.databinding.ItemCategoryBinding
import com.melvelor.memoryhelper.net.result.CategoryResult

class TodayCategoryAdapter(context: Context) :
    DeviceDataBindingAdapter<CategoryResult.CategoryBean, ItemCategoryBinding>(
        context, object : DiffUtil.ItemCallback<CategoryResult.CategoryBean>() {
            /**
             * Both checks compare whole beans, so any change in a bean makes it a different item.
             */
            override fun areItemsTheSame(
                oldItem: CategoryResult.CategoryBean,
                newItem: CategoryResult.CategoryBean
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: CategoryResult.CategoryBean,
                newItem: CategoryResult.CategoryBean
            ): Boolean {
                return oldItem == newItem
            }
        }) {

    enum class ItemType {
        NORMOL, EDIT
    }

    fun interface OnItemClickListener {
        fun onItemClick(item: CategoryResult.CategoryBean, position: Int)
    }

    var clickListener: OnItemClickListener? = null

    fun setOnItemEditListener(listener: OnItemClickListener) {
        clickListener = listener
    }

    // submitList replaces this list rather than changing it; outside code can read it but cannot
    // reassign it.
    var categories: MutableList<CategoryResult.CategoryBean> = ArrayList()
        private set
    // The setter redraws every row because bindItem uses this value to decide checkbox visibility.
    var itemType: ItemType = ItemType.NORMOL
        set(type) {
            field = type
            notifyDataSetChanged()
        }

    var isEditing: Boolean
        private set
    // Holds positions, not ids. submitList does not clear it, so after a new list the same indices
    // mark whatever rows now sit at them.
    val selectedPositions: MutableList<Int> = ArrayList()
    private var selectedCategoryId: Int = 0

    init {
        this.isEditing = false
    }

    fun setSelectedCategoryId(categoryId: Int?) {
        // A null id becomes 0, so the marker then shows on any category whose id is 0.
        selectedCategoryId = categoryId ?: 0
    }

    // true puts every current index in selectedPositions once, and false clears it. isEditing
    // records the last argument.
    fun selectAll(selected: Boolean) {
        if (selected) {
            selectedPositions.clear()
            categories.forEachIndexed { index, _ ->
                selectedPositions.add(index)
            }
        } else {
            selectedPositions.clear()
        }
        notifyDataSetChanged()
        isEditing = selected
    }

    // remove(i) removes the value i, not the element at index i. Only row i is redrawn.
    fun toggleSelection(i: Int) {
        if (selectedPositions.contains(i)) {
            selectedPositions.remove(i)
        } else {
            selectedPositions.add(i)
        }
        notifyItemChanged(i)
    }

    override fun bindItem(
        binding: ItemCategoryBinding?,
        item: CategoryResult.CategoryBean,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        // mutate gives this row its own drawable state, so the tint does not spread to other views
        // that share the same background.
        val background: Drawable? = binding?.ivCategoryColor?.background?.mutate()
        // A style of 0 applies no filter, and clears one left by a recycled row.
        if (item.style != 0 && background != null) {
            background.setColorFilter(
                Color.parseColor("#" + UiUtils.getColorHex(item.style)),
                PorterDuff.Mode.SRC_ATOP
            )
        } else {
            background?.clearColorFilter()
        }
        binding?.tvCategoryName?.setText(item.category_name)
        // The listener keeps the position this row had when it was bound.
        binding?.ivCategoryAction?.setOnClickListener(View.OnClickListener { onItemClick(item, position) })
        binding?.viewSelected
            ?.setVisibility(if (selectedCategoryId == item.category_id) View.VISIBLE else View.GONE)
        binding?.ivCheck
            ?.setVisibility(if (itemType == ItemType.NORMOL) View.GONE else View.VISIBLE)
        if (selectedPositions.contains(position)) {
            binding?.ivCheck?.setImageResource(R.mipmap.ic_check_selected)
        } else {
            binding?.ivCheck?.setImageResource(R.mipmap.ic_check_normal)
        }
    }

    // Every view type uses the same layout; NORMOL and EDIT differ only in what bindItem shows.
    override fun getLayoutId(i: Int): Int {
        return R.layout.item_category
    }

    fun resetList() {
        AppLog.debug("TTTTT", "reSetDataList  ")
        super.submitList(categories)
    }

    override fun submitList(list: List<CategoryResult.CategoryBean>?) {
        AppLog.debug("TTTTT", "TodayCategoryAdapter submitList count: ${list?.size ?: 0} ")
        // A null list keeps the previous categories. A new list is made rather than refilling
        // the old one, which the differ may hold after resetList and diffs against.
        if (list != null) {
            categories = ArrayList(list)
        }
        super.submitList(list)
    }

    private fun onItemClick(categoryBean: CategoryResult.CategoryBean, i: Int) {
        // With no listener set, a tap does nothing.
        if (clickListener != null) {
            clickListener!!.onItemClick(categoryBean, i)
        }
    }
}
