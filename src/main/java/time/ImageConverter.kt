/*
 * Wraps a bitmap in a drawable using the system Resources, so its density comes from the system
 * display metrics; a null bitmap gives null.
 */
package time

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

object ImageConverter {
    @JvmStatic
    fun bitmapToDrawable(bitmap: Bitmap?): Drawable? =
        bitmap?.let { BitmapDrawable(Resources.getSystem(), it) }
}
