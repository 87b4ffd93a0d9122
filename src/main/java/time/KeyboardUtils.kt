/*
 * Showing and hiding the keyboard go through the InputMethodManager system service.
 * setKeyboardListener instead infers the keyboard from layout passes: it measures how much of the
 * root view lies below the visible window frame.
 */
package time

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    interface KeyboardListener {
        fun onKeyboardHeightChanged(height: Int)
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        // Focus comes first because the soft input is shown for the focused view.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Reports the keyboard's height (0 when hidden) whenever the visible window area changes. */
    @JvmStatic
    fun setKeyboardListener(activity: Activity, listener: KeyboardListener) {
        val root = activity.window.decorView
        // -1 is never a real height, so the first layout pass always reports, even when the height
        // is 0.
        var lastHeight = -1
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            // A root view 2000 px tall with a visible bottom of 1200 gives 800. A frame bottom
            // below the root's height would give a negative number, so it is clamped to 0.
            val height = (root.rootView.height - visible.bottom).coerceAtLeast(0)
            // Global layout passes happen often, so only actual changes reach the listener.
            if (height != lastHeight) {
                lastHeight = height
                listener.onKeyboardHeightChanged(height)
            }
        }
    }
}
