/*
 * Adds bottomSpacing pixels below the adapter's last item only; RecyclerView clears outRect before
 * each call, so every other row keeps a zero offset.
 */
package com.melvelor.memoryhelper.today.recycling

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves room below the last row, so the bottom bar does not cover it. */
class BottomSpacingDecoration(private val bottomSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        // The position is compared with the adapter's count, so after an item is appended the
        // spacing moves to the new last row on the next layout.
        if (parent.getChildAdapterPosition(view) == count - 1) {
            outRect.bottom = bottomSpacing
        }
    }
}
