/*
 * Toggles a single system UI flag on the window's decor view and leaves the rest as they are.
 */
package statusbar

import android.app.Activity
import android.view.View

object StatusBarHelper {
    /** Dark status bar text on a light bar when dark is true, light text otherwise. */
    @JvmStatic
    fun setStatusBarDarkMode(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (dark) {
            // OR sets only the light-status-bar bit, and AND with its inverse clears only that
            // bit, so other flags that are already set survive.
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
