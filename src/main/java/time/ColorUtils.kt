/*
 * Adds a '#' when it is missing, so Color.parseColor accepts "FF0000" as well as "#FF0000"; any
 * other malformed input throws IllegalArgumentException.
 */
package time

import android.graphics.Color

object ColorUtils {
    /** A colour from six (opaque) or eight (alpha first) hex digits, with or without '#'. */
    @JvmStatic
    fun parseColor(hex: String): Int = Color.parseColor(if (hex.startsWith("#")) hex else "#$hex")
}
