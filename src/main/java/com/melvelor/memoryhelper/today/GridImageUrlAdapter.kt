/*
 * Shows picked images in a grid with a trailing add cell, and lets the user delete or tap them.
 * The adapter keeps its own copy of the items in data. Delete clicks change data in place, send
 * the row notifications and then report the new list through onDataChanged. Items whose id is -1
 * are decoded straight from the app's files directory, and all others load through Glide. The
 * companion stores a list as one comma-joined string, reads it back, and copies picker results
 * into the files directory.
 */
package com.melvelor.memoryhelper.today

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppLog
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.R
import media.MediaItem
import mime.MimeTypeUtils
import time.ImageConverter
import widgetservice.ItemLongClickListener
import java.io.File

class GridImageUrlAdapter(context: Context, list: List<MediaItem>) : RecyclerView.Adapter<GridImageUrlAdapter.ViewHolder>() {
    var longClickListener: ItemLongClickListener? = null
    var itemListener: ItemActionListener? = null
    /**
     * Filled once from the constructor list, so later changes to that list are not seen here.
     * Deletions change only this copy.
     */
    val data: ArrayList<MediaItem> = ArrayList()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    val credentialProvider: OSSCredentialProvider = OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET")
    /**
     * Once data.size reaches this count, the add cell is dropped. With 9, eight items give nine
     * cells (the last is the add cell), and nine items give nine image cells.
     */
    var maxCount = 9
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.fiv)
        val deleteView: ImageView = view.findViewById(R.id.iv_del)
        val durationView: TextView = view.findViewById(R.id.tv_duration)
    }

    init {
        data.addAll(list)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        // View type 1 is the trailing "add image" cell
        if (itemViewType == 1) {
            viewHolder.imageView.setImageResource(R.drawable.today_photo_add)
            viewHolder.imageView.setOnClickListener { itemListener?.onAddClick() }
            viewHolder.deleteView.visibility = View.INVISIBLE
        } else {
            viewHolder.deleteView.visibility = View.VISIBLE
            viewHolder.deleteView.setOnClickListener {
                // The holder's current position is read at click time because position was
                // captured at bind and goes stale after earlier removals.
                val adapterPosition = viewHolder.absoluteAdapterPosition
                // Skips clicks during a removal animation (NO_POSITION) and any index past the
                // image items.
                if (adapterPosition != RecyclerView.NO_POSITION && data.size > adapterPosition) {
                    AppLog.debug("TTTTT", "remove postision = ${position}, absoluteAdapterPosition = ${adapterPosition}")
                    data.removeAt(adapterPosition)
                    notifyItemRemoved(adapterPosition)
                    // Dropping below maxCount brings the add cell back at the end.
                    if (data.size == maxCount - 1) notifyItemInserted(data.size)
                    // Rebinds from the removed index onward, so later cells pick up their shifted
                    // positions.
                    notifyItemRangeChanged(adapterPosition, data.size)
                    itemListener?.onDataChanged(data)
                }
            }
            // Safe to index because type 2 is only given to positions below data.size.
            val media = data[position]

            val path: String = media.path
            viewHolder.durationView.visibility = View.GONE
            // An id of -1 marks an image stored in the app's files directory
            if (media.id == -1L) {
                AppLog.debug("TTTTT", "media.realPath = ${media.realPath}")
                val appContext = App.getInstance()
                val file = File(appContext?.filesDir,media.realPath)
                if (file.exists()) {
                    // The bitmap is decoded on every bind with no cache, unlike the Glide path.
                    val drawable = ImageConverter.bitmapToDrawable(ImageUtils.getBitmap(file))
                    viewHolder.imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
                    viewHolder.imageView?.setImageDrawable(drawable)
                    AppLog.debug("TTTTT", "position = $position , realPath drawable = ${media.realPath}")
                } else {
                    // A missing file shows the placeholder, not a recycled cell's picture.
                    viewHolder.imageView.setImageResource(R.color.app_color_f6)
                }
            } else {
                // Content URIs are handed over as Uri only for untouched items. Cut or compressed
                // items pass path as a plain string.
                Glide.with(viewHolder.imageView.context)
                    .load(if (MimeTypeUtils.isContent(path) && !media.isCut && !media.isCompressed) Uri.parse(path) else path)
                    .centerCrop()
                    .placeholder(R.color.app_color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.imageView)
                AppLog.debug("TTTTT", "position = $position , cutPath drawable PictureMimeType.isContent(path) = ${MimeTypeUtils.isContent(path)}, " +
                        "!media.isCut = ${!media.isCut}" +
                        " , !media.isCompressed = ${!media.isCompressed}, path = $path")

            }



            // Listeners are attached only if they are set when the cell binds. Cells bound earlier
            // keep their old click behaviour until they rebind.
            if (itemListener != null) {
                viewHolder.itemView.setOnClickListener { view ->
                    itemListener!!.onItemClick(view, viewHolder.absoluteAdapterPosition)
                }
            }

            if (longClickListener != null) {
                viewHolder.itemView.setOnLongClickListener { view ->
                    val adapterPosition = viewHolder.absoluteAdapterPosition
                    longClickListener!!.onItemLongClick(viewHolder, adapterPosition, view)
                    // Returning true consumes the long press, so no normal click follows it.
                    true
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: three items with maxCount 9 give four cells, the fourth being the add cell.
        return if (data.size < maxCount) data.size + 1 else data.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.image_upload_item, viewGroup, false)
        return ViewHolder(view)
    }
    
    /**
     * The index just after the last item. It is only inside the item count while data.size is
     * below maxCount.
     */
    fun isAddPosition(position: Int): Boolean {
        return position == data.size
    }
    override fun getItemViewType(position: Int): Int {
        return  if (isAddPosition(position)) 1 else 2
    }

    interface ItemActionListener {
        fun onItemClick(v: View?, position: Int)
        fun onAddClick()
        fun onDataChanged(data: MutableList<MediaItem>)
    }

    companion object {
        /** A study's images string: the file names under the app's files directory, joined by commas. */
        @JvmStatic
        fun toImages(items: List<MediaItem>): String = items.joinToString(",") { it.realPath }

        /**
         * A null or blank string gives an empty list, and empty segments between commas are
         * dropped. Each name becomes an item built with -1L, as copyToFiles builds them. Names
         * must not contain commas or they split apart on reading.
         */
        @JvmStatic
        fun fromImages(images: String?): List<MediaItem> =
            images.orEmpty().split(",").filter { it.isNotBlank() }.map { MediaItem(-1L, it, it) }

        /** Copies an image picked from the system picker into the app's files directory. */
        @JvmStatic
        fun copyToFiles(context: Context, uri: Uri): MediaItem? {
            // A random UUID in the name keeps a second pick of the same image from overwriting the
            // first file.
            val name = "study_" + java.util.UUID.randomUUID() + ".jpg"
            // Returns null when the resolver gives no stream. A URI that cannot be opened throws
            // FileNotFoundException to the caller.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            // use closes both streams, even when the copy fails.
            input.use { i -> File(context.filesDir, name).outputStream().use { i.copyTo(it) } }
            // Keeps the source URI string alongside the stored file name.
            return MediaItem(-1L, uri.toString(), name)
        }
    }

}
