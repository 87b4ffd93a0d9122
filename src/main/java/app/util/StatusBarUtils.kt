/*
 * Applies either a solid status-bar color or a transparent status bar to an activity's window. The
 * path is chosen by the integer local_os_type in the phone config preferences, where an unset
 * value reads as 0 and takes the default branch. For the solid color, value 1 turns on dark
 * status-bar text through reflection, value 3 hands that step to StatusBarHelper, and any other
 * value uses the platform's light-status-bar flag. Every color path then turns on system bar
 * background drawing and turns off translucent status before setting the color, because the window
 * shows statusBarColor only under those two conditions.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import app.preferences.PreferenceStore
import statusbar.StatusBarHelper

object StatusBarUtils {

    fun setStatusBarColor(
        activity: Activity,
        @ColorInt color: Int
    ) {
        // Read again on each call, so a changed preference takes effect the next time a screen
        // sets its status bar.
        val osType = PreferenceStore.getPhoneConfig(activity)
            .getInt("local_os_type", 0)
        val window = activity.window
        if (osType == 1) {
            val clazz: Class<out Window> = window.javaClass
            try {
                // If the class, field or method is missing, the exception is caught below, the
                // systemUiVisibility line is skipped, and the color is still applied after the try
                // block.
                @SuppressLint("PrivateApi") val layoutParams =
                    Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                // The field is static, so the object passed to getInt is ignored by Java
                // reflection.
                val darkModeFlag = field.getInt(layoutParams)
                val setExtraFlags = clazz.getMethod(
                    "setExtraFlags",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                // The flag is passed as both the value and the mask, which turns on only that bit.
                setExtraFlags.invoke(window, darkModeFlag, darkModeFlag)//状态栏黑色字体
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } catch (e: Exception) {
                e.printStackTrace()
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = color
        } else if (osType == 3) {
            StatusBarHelper.setStatusBarDarkMode(activity, true)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = color
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = color
        }
    }

    /**
     * On every path this sets the same stable, fullscreen layout flags and a transparent color,
     * then returns true; with the fullscreen layout flag, content draws underneath the status bar.
     */
    fun setTransparentStatusBar(activity: Activity): Boolean {
        val osType = PreferenceStore.getPhoneConfig(activity)
            .getInt("local_os_type", 0)
        if (osType == 1) {
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            activity.window.statusBarColor = Color.TRANSPARENT
            return true
        } else if (osType == 3) {
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            activity.window.statusBarColor = Color.TRANSPARENT
            return true
        }
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        activity.window.statusBarColor = Color.TRANSPARENT
        return true
    }
}
