/*
 * Lets the user reorder and remove rows of a list backed by a TodayCategoryAdapter, by long-press
 * drag and by swipe. ItemTouchHelper reads the two enabled flags and asks getMovementFlags which
 * directions a row allows. It then calls onMove at each step of a drag and onSwiped once a swipe
 * completes. Both edit the adapter's categories list in place, notify the adapter and call its
 * resetList. onSelectedChanged greys a row as a gesture begins, and clearView turns it white when
 * the gesture ends.
 */
package com.melvelor.memoryhelper.today

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * 长按拖动 侧滑删除
 */
class CategoryItemTouchHelperCallback(
    private val adapter: RecyclerView.Adapter<*> ,
    private var swipeEnabled: Boolean ,
    private var longPressDragEnabled: Boolean
) : ItemTouchHelper.Callback() {

    fun setDragEnabled(longPressDragEnabled: Boolean) {
        this.longPressDragEnabled = longPressDragEnabled
        // Setting drag either way also turns swipe off, and nothing here turns it back on.
        this.swipeEnabled = false
    }

    override fun clearView(recyclerView: RecyclerView , viewHolder: ViewHolder) {
        super.clearView(recyclerView , viewHolder)
        // Always white once a gesture ends, whatever background the row had before
        // onSelectedChanged greyed it.
        viewHolder.itemView.setBackgroundColor(Color.WHITE)
    }

    override fun getMovementFlags(recyclerView: RecyclerView , viewHolder: ViewHolder): Int {
        val layoutManager = recyclerView.layoutManager
        //拖动侧滑标识，方向
        val dragFlags: Int
        val swipeFlags: Int
        if (layoutManager is GridLayoutManager) {//网格布局
            dragFlags =
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            // Grid rows drag in four directions and never swipe, even when swipeEnabled is true.
            swipeFlags = 0
        } else {//其他
            dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            // START and END follow layout direction, so a swipe either way horizontally removes
            // the row.
            swipeFlags = ItemTouchHelper.START or ItemTouchHelper.END
        }
        return makeMovementFlags(dragFlags , swipeFlags)

    }

    override fun onMove(recyclerView: RecyclerView , viewHolder: ViewHolder , target: ViewHolder): Boolean {
        val fromPosition = viewHolder.absoluteAdapterPosition
        val toPosition = target.absoluteAdapterPosition
        //数据交换
        val dataList = (adapter as TodayCategoryAdapter).categories
        // The cast throws unless the adapter is a TodayCategoryAdapter. Adjacent swaps carry the
        // dragged item to toPosition and shift the rows between by one: moving from 1 to 3 in
        // [A,B,C,D] gives [A,C,B,D], then [A,C,D,B].
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                java.util.Collections.swap(dataList , i , i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                java.util.Collections.swap(dataList , i , i - 1)
            }
        }
        adapter.notifyItemMoved(fromPosition , toPosition)
        adapter.resetList()
        return true
    }


    override fun onSelectedChanged(viewHolder: ViewHolder? , actionState: Int) {
        //开始拖动 or 侧滑
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder?.itemView?.setBackgroundColor(Color.LTGRAY)
        }
        super.onSelectedChanged(viewHolder , actionState)
    }

    override fun onSwiped(viewHolder: ViewHolder , direction: Int) {
        val position = viewHolder.adapterPosition
        adapter.notifyItemRemoved(position)
        // Removed from the adapter's own data, as onMove swaps it.
        val dataList = (adapter as TodayCategoryAdapter).categories
        dataList.removeAt(position)
        adapter.resetList()

    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return swipeEnabled
    }

    override fun isLongPressDragEnabled(): Boolean {
        return longPressDragEnabled
    }
}
