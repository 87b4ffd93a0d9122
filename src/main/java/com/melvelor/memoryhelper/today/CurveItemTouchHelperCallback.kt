/*
 * Lets the user reorder and swipe away nodes of a curve list backed by a CurveListAdapter.
 * ItemTouchHelper reads the enabled flags and getMovementFlags, then calls onMove at each drag
 * step. onMove swaps entries of the adapter's items and calls refreshDataList. When a swipe
 * completes, onSwiped reports the removal to the adapter and passes the position to
 * deleteListener. onSelectedChanged greys a row during a gesture, and clearView whitens it
 * afterwards.
 */
package com.melvelor.memoryhelper.today

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * 曲线拖动 侧滑删除
 */
class CurveItemTouchHelperCallback(
    private val adapter: RecyclerView.Adapter<*> ,
    private var swipeEnabled: Boolean ,
    private var longPressDragEnabled: Boolean ,
    val deleteListener: (position: Int) -> Unit
) : ItemTouchHelper.Callback() {


    override fun clearView(recyclerView: RecyclerView , viewHolder: ViewHolder) {
        super.clearView(recyclerView , viewHolder)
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
            swipeFlags = 0
        } else {//其他
            // Only the row at position 0 is kept from swiping. Every row may still be dragged
            // vertically, and the others swipe only toward START.
            if (viewHolder.absoluteAdapterPosition == 0) {
                dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                swipeFlags = 0
            } else {
                dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                swipeFlags = ItemTouchHelper.START
            }
        }
        return makeMovementFlags(dragFlags , swipeFlags)

    }

    override fun onMove(recyclerView: RecyclerView , viewHolder: ViewHolder , target: ViewHolder): Boolean {
        val fromPosition = viewHolder.absoluteAdapterPosition
        val toPosition = target.absoluteAdapterPosition
        //数据交换
        val dataList = (adapter as CurveListAdapter).items
        // The cast throws unless the adapter is a CurveListAdapter. Moving from 1 to 3 in
        // [A,B,C,D] swaps it to [A,C,B,D], then [A,C,D,B].
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                java.util.Collections.swap(dataList , i , i + 1)
            }
        } else {
            // Moving up from 3 to 1 in [A,B,C,D] gives [A,B,D,C], then [A,D,B,C].
            for (i in fromPosition downTo toPosition + 1) {
                java.util.Collections.swap(dataList , i , i - 1)
            }
        }
        adapter.notifyItemMoved(fromPosition , toPosition)
        adapter.refreshDataList()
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
        val dataList = (adapter as CurveListAdapter).items
        dataList.toMutableList()?.removeAt(position)
        // deleteListener receives the position that was read before the removal was reported.
        deleteListener?.invoke(position)
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return swipeEnabled
    }

    override fun isLongPressDragEnabled(): Boolean {
        return longPressDragEnabled
    }
}
