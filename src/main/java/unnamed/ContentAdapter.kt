/*
 * Shows a list of task items as reminder rows and keeps a set of selected row indices beside that
 * list. In NORMAL mode each row shows its category label. In EDIT mode each row shows a selection
 * icon instead. Each method that inserts, removes or replaces items also shifts or clears the
 * selected indices and then rebinds the affected rows, so indices and click handlers keep matching
 * the list. Tapping a row opens StudyDetailActivity, while tapping its selection icon goes to the
 * registered OnItemClickListener. The constructor's list is changed in place, so any caller
 * holding it sees every change.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.UiUtils
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.net.result.TaskHomeResult
import com.melvelor.memoryhelper.today.StudyDetailActivity

@Keep
class ContentAdapter(val date: String, val contents: MutableList<TaskHomeResult.TaskItemResult>) :
    RecyclerView.Adapter<ContentAdapter.ContentViewHolder>() {
    /**
     * Decides whether bound rows show the category label or the selection icon; setAdapterType
     * changes it and rebinds every row.
     */
    private var itemType = ItemType.NORMAL
    /**
     * Holds adapter positions rather than item ids, so they go stale unless each list mutation
     * remaps them.
     */
    private val selectedPositions = mutableSetOf<Int>()
    /**
     * Gets only taps on the selection icon; a tap on the rest of the row starts the detail screen
     * instead.
     */
    var mOnItemClickListener: OnItemClickListener? = null
    private var isSelectAll: Boolean = false

    enum class ItemType {
        NORMAL,
        EDIT
    }

    interface OnItemClickListener {
        fun onItemClick(item: TaskHomeResult.TaskItemResult, position: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    @Keep
    class ContentViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val nameTv: TextView = itemView.findViewById(R.id.huishou_name_tv)
        val typeTv: TextView = itemView.findViewById(R.id.huishou_type_tv)
        val fuxiTv: TextView = itemView.findViewById(R.id.huishou_fuxi_tv)
        val curveTv: TextView = itemView.findViewById(R.id.huishou_curve_tv)
        val turnTv: TextView = itemView.findViewById(R.id.huishou_turn_tv)
        val selectIv: ImageView = itemView.findViewById(R.id.item_iv_category_select)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_huishou_reminder, parent, false)
        return ContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        val moduleItem = contents[position]

        holder.nameTv.text = moduleItem.title

        holder.typeTv.text = moduleItem.category_name

        // The same colour, built by putting '#' before UiUtils.getColorHex's result, tints both
        // the label background and its text. mutate() keeps the tint from reaching other views
        // that share the drawable's state.
        if (moduleItem.style != 0) {
            val typeTvDrawable = holder.typeTv.background?.mutate()
            typeTvDrawable?.setColorFilter(
                Color.parseColor("#" + UiUtils.getColorHex(moduleItem.style)),
                PorterDuff.Mode.SRC_ATOP
            )
            holder.typeTv.setTextColor(Color.parseColor("#" + UiUtils.getColorHex(moduleItem.style)))
        } else {
            // Style 0 takes the layout's own colours back from a recycled view.
            holder.typeTv.background?.mutate()?.clearColorFilter()
            holder.typeTv.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_7b45fa))
        }
        holder.fuxiTv.text = moduleItem.notice
        // Flags 3 and 5 each have their own colour, and any other value falls to the third.
        if (moduleItem.notice_flag == 3) {
            holder.fuxiTv.setTextColor(Color.rgb(89, 84, 213))
        } else if (moduleItem.notice_flag == 5) {
            holder.fuxiTv.setTextColor(Color.rgb(252, 177, 28))
        } else {
            holder.fuxiTv.setTextColor(Color.rgb(245, 38, 122))
        }
        holder.curveTv.text = moduleItem.curve_name
        holder.turnTv.text = moduleItem.curve_progress

        when (itemType) {
            ItemType.NORMAL -> {
                holder.selectIv.visibility = View.GONE
                holder.typeTv.visibility = View.VISIBLE
            }

            ItemType.EDIT -> {
                holder.selectIv.visibility = View.VISIBLE
                holder.typeTv.visibility = View.GONE
                // Looks up the position this row is bound at, so selected indices must stay
                // aligned with contents.
                val isSelected = selectedPositions.contains(position)
                holder.selectIv.setImageResource(if (isSelected) R.drawable.select_selected else R.drawable.select_unselect)
            }
        }

        // Both listeners capture the position at bind time, which is why mutating methods rebind
        // the rows after any shift.
        holder.selectIv.setOnClickListener {
            mOnItemClickListener?.onItemClick(moduleItem, position)
        }

        holder.itemView.setOnClickListener {
            val detailIntent = Intent(holder.itemView.context, StudyDetailActivity::class.java)
            detailIntent.putExtra("id", contents[position].id)
            detailIntent.putExtra("taskid",contents[position].task_id)
            detailIntent.putExtra("position", position)
            detailIntent.putExtra("type", contents[position].type.toString())
            // The type goes out as a string and "from" is always 2.
            detailIntent.putExtra("from", 2)
            holder.itemView.context.startActivity(detailIntent)
        }
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    /**
     * When the size is unchanged, the rows are refreshed in place, for example 10 items replaced
     * by 10 gives notifyItemRangeChanged(0, 10). Otherwise, for example 10 replaced by 7, the
     * whole list refreshes.
     */
    fun updateData(newContents: MutableList<TaskHomeResult.TaskItemResult>) {
        val originalContentSize = contents.size
        contents.clear()
        contents.addAll(newContents)
        clearSelections()
        if (originalContentSize == newContents.size) {
            notifyItemRangeChanged(0, originalContentSize)
        } else {
            notifyDataSetChanged()
        }
    }

    fun appendData(newData: MutableList<TaskHomeResult.TaskItemResult>) {
        val initialCount = contents.size
        contents.addAll(newData)
        // Existing indices don't move, so the selected positions stay as they are.
        notifyItemRangeInserted(initialCount, newData.size)
    }

    fun prependData(newData: MutableList<TaskHomeResult.TaskItemResult>) {
        contents.addAll(0, newData)
        // Every selection moves up by the number inserted: prepending 2 items turns {0, 3} into
        // {2, 5}.
        val originalSelectedPositions = selectedPositions.map { it + newData.size }.toSet()
        selectedPositions.clear()
        selectedPositions.addAll(originalSelectedPositions)
        notifyItemRangeInserted(0, newData.size)
        // The rows already shown are rebound so their click listeners capture the new positions.
        notifyItemRangeChanged(newData.size, contents.size - newData.size)
    }

    /**
     * A null or omitted list leaves the adapter empty.
     */
    fun resetData(dataList: MutableList<TaskHomeResult.TaskItemResult>? = null) {
        contents.clear()
        dataList?.let { contents.addAll(it) }
        clearSelections()
        notifyDataSetChanged()
    }

    fun clearAllData() {
        val size = contents.size
        contents.clear()
        selectedPositions.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun removeItem(position: Int) {
        // Out-of-range positions are ignored.
        if (position < 0 || position > contents.size - 1) return
        selectedPositions.remove(position)
        // Selections after the removed row move down one, and earlier ones stay: removing 2 from
        // {1, 2, 4} gives {1, 3}.
        val shiftedPositions =
            selectedPositions.filter { it > position }.map { it - 1 }.toMutableSet()
        val originSet = selectedPositions.filter { it < position }.toSet()
        selectedPositions.clear()
        selectedPositions.addAll(originSet)
        selectedPositions.addAll(shiftedPositions)
        contents.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the rows that moved up so their captured positions match again.
        notifyItemRangeChanged(position, contents.size - position)
    }

    fun removeItems(positions: Set<Int>) {
        if (positions.isEmpty()) return
        // Remove from the highest index down so earlier removals don't shift later ones
        val list = positions.sortedDescending()
        for (i in list) {
            if (i < 0) continue
            if (i > contents.size - 1) continue
            selectedPositions.remove(i)
            contents.removeAt(i)
            notifyItemRemoved(i)
        }
        // Removing 1 and 3 with selections {0, 2, 5} leaves {0, 1, 3}.
        adjustSelectionsAfterRemoval(list)
        // Since the list is sorted in descending order, last() is the lowest removed position, and
        // every row from there to the end is rebound.
        notifyItemRangeChanged(list.last(), contents.size - list.last())
    }

    // Shifts each selection down by the number of removed positions before it
    private fun adjustSelectionsAfterRemoval(removedPositions: List<Int>) {
        val updatedSelections = mutableSetOf<Int>()
        // Each selection is reduced by one for every removed position below it.
        for (index in selectedPositions) {
            var adjustedPosition = index
            for (removedPos in removedPositions) {
                if (index > removedPos) {
                    adjustedPosition -= 1
                }
            }
            updatedSelections.add(adjustedPosition)
        }
        selectedPositions.clear()
        selectedPositions.addAll(updatedSelections)
    }

    fun setAdapterType(type: ItemType) {
        this.itemType = type
        notifyDataSetChanged()
    }

    fun getAdapterType(): ItemType {
        return itemType
    }

    /**
     * Only the toggled row is rebound to redraw its icon.
     */
    fun toggleSelection(position: Int) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
        }
        notifyItemChanged(position)
    }

    fun getSelectedCount(): Int {
        return selectedPositions.size
    }

    fun getSelections(): Set<Int> {
        return selectedPositions.toSet()
    }

    fun getSelectedTaskIds(): List<String> {
        // Ids come out in the order the set iterates, not in list order.
        return selectedPositions.map { contents[it].task_id.toString() }
    }

    fun clearSelections() {
        val removeSet = selectedPositions.toList()
        selectedPositions.clear()
        for (pos in removeSet) {
            notifyItemChanged(pos)
        }
    }

    fun isAllSelected(): Boolean {
        // An empty list with no selections also counts as all selected, because 0 equals 0.
        return getSelectedCount() == itemCount
    }

    fun selectAll(isSelect: Boolean) {
        if (isSelect) {
            // Adds every current index. Indices already in the set are not added twice.
            contents.forEachIndexed { index, _ ->
                selectedPositions.add(index)
            }
        } else {
            clearSelections()
        }
        // Runs after clearSelections has already notified each old row, and redraws every icon.
        notifyDataSetChanged()
        isSelectAll = isSelect
    }
}
