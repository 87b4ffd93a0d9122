/*
 * Shows a list of strings in a RecyclerView, one row per string, each row inflated from item_title
 * with the string placed in its tv_title TextView.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.melvelor.memoryhelper.R

@Keep
class TitleAdapter(private val titles: List<String>) : RecyclerView.Adapter<TitleAdapter.TitleViewHolder>() {
    @Keep
    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so rebinding a recycled row does not search the view tree
         * again.
         */
        val titleTextView: TextView = itemView.findViewById(R.id.tv_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        // Passing parent with attachToRoot false lets the row take the parent's layout params
        // while RecyclerView attaches it itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_title, parent, false)
        return TitleViewHolder(view)
    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        val title = titles[position]
        holder.titleTextView.text = title
    }

    /**
     * The row count is read from titles on each call.
     */
    override fun getItemCount(): Int = titles.size
}
