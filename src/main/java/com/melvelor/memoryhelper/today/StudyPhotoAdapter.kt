/*
 * Shows bitmaps in a RecyclerView list, loading each one through Glide into the row image with its
 * size capped. submitList also copies each non-null list into photos, while the base class
 * receives the list exactly as given.
 */
package com.melvelor.memoryhelper.today

import android.content.Context
import android.graphics.Bitmap
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.AppLog
import com.bumptech.glide.Glide
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databinding.ItemStudyPhotoBinding
import lists.ArrayUtil

class StudyPhotoAdapter(context: Context)  : DeviceDataBindingAdapter<Bitmap, ItemStudyPhotoBinding>(context, object : DiffUtil.ItemCallback<Bitmap>() {
    /**
     * Both checks compare the bitmaps by equality.
     */
    override fun areItemsTheSame(oldItem: Bitmap, newItem: Bitmap): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Bitmap, newItem: Bitmap): Boolean {
        return oldItem.equals(newItem)
    }
}) {
    var photos: MutableList<Bitmap> = mutableListOf()

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_study_photo
    }

    override fun bindItem(binding: ItemStudyPhotoBinding?, item: Bitmap?, holder: RecyclerView.ViewHolder?, viewType: Int) {
        // item must be non-null: the !! here throws otherwise, and the lines below use it as
        // non-null.
        AppLog.debug("TTTTT","StudyPhotoAdapter onBindItem width: ${item?.width!!}, height: ${item?.height!!}")

        // Largest width or height the image is loaded at
        val maxSize = 20000
        binding?.let {
            var bmpWidth = item.width
            var bmpHeight = item.height
            val result = IntArray(2)
            ArrayUtil.reset(result)

            // Scales the larger side down to maxSize and the other side in proportion, so 40000 by
            // 10000 becomes 20000 by 5000. Images within the cap keep their own size.
            if (bmpWidth > maxSize || bmpHeight > maxSize) {
                if (bmpWidth > bmpHeight) {
                    bmpHeight = (maxSize.toDouble() / bmpWidth * bmpHeight).toInt()
                    bmpWidth = maxSize
                } else {
                    bmpWidth = (maxSize.toDouble() / bmpHeight * bmpWidth).toInt()
                    bmpHeight = maxSize
                }
            }
            // Glide is tied to App.mainActivity rather than to the row's context, so loads follow
            // that activity's lifecycle.
            Glide.with(App.mainActivity).asBitmap().load(item).dontAnimate()
                .override(bmpWidth, bmpHeight).into(it.photoImage)
        }
    }

    override fun submitList(list: List<Bitmap>?) {
        AppLog.error("TTTTT", "StudyPhotoAdapter submitList count: ${list?.size ?: 0} ")
        // A null list clears the shown rows but leaves photos as it was.
        if (list != null) {
            photos.clear()
            photos.addAll(list)
        }
        super.submitList(list)
    }
}
