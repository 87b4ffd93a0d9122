/*
 * As a fun interface, it can be given as a Kotlin lambda that takes the holder, position and view.
 */
package widgetservice

import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun interface ItemLongClickListener {
    fun onItemLongClick(holder: RecyclerView.ViewHolder, position: Int, view: View)
}
