/*
 * Small stateless helpers: a device id that is stored on first use, a reset of a calendar to
 * midnight, dp-to-pixel conversions, and a check on color hex text.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import app.preferences.PreferenceStore
import time.ColorHelper
import java.util.Calendar
import java.util.UUID
import kotlin.text.Regex
import android.provider.Settings

@SuppressLint("HardwareIds")
object UiUtils {

    @JvmStatic
    fun getDeviceId(context: Context): String {
        val preferences = PreferenceStore.getPhoneConfig(context)
        // After the first call the stored value is returned as is, so the id stays the same across
        // launches until the app data is cleared.
        var deviceId = preferences.getString("local_device_id", "")
        if (deviceId == "") {
            val ANDROID_ID =
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            // An empty ANDROID_ID, or one equal to this fixed value, is replaced with a random
            // UUID.
            if (TextUtils.isEmpty(ANDROID_ID) || "9774d56d682e549c" == ANDROID_ID) {
                deviceId = UUID.randomUUID().toString()
            } else {
                deviceId = ANDROID_ID
            }
            preferences.edit().putString("local_device_id", deviceId).commit()
        }
        return deviceId.toString()
    }

    /**
     * Changes the given calendar in place and keeps its date and time zone.
     */
    fun resetTimeOfDay(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    fun dpToPx(context: Context, dp: Float): Int {
        val dm = context.resources.displayMetrics
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm)
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values, e.g. 1.4
        // px becomes 1 and 1.6 px becomes 2.
        return (px + 0.5f).toInt()
    }

    fun dpToPxF(context: Context, dp: Float): Float {
        val dm = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm)
    }

    fun getColorHex(color: Int): String {
        val hex: String = ColorHelper.toHex(color)
        // Accepts exactly 6 or 8 hex digits with no prefix; any other text returns the fixed
        // fallback string.
        return if (Regex("^[0-9A-Fa-f]{6}([0-9A-Fa-f]{2})?\$").matches(hex)) {
            hex
        } else {

            "5540BB"

        }
    }
}
