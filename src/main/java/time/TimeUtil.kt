/*
 * Date helpers built on the default Calendar and time zone.
 */
package time

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeUtil {
    /** Whether the time falls on today's date in the default time zone. */
    @JvmStatic
    fun isToday(millis: Long): Boolean {
        val day = Calendar.getInstance().apply { timeInMillis = millis }
        val now = Calendar.getInstance()
        // Both the year and the day of year must match, so the same day of year one year apart is
        // not today.
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }

    /** The current time in the given format. */
    @JvmStatic
    fun format(format: SimpleDateFormat): String = format.format(Date())

    /**
     * Wraps epoch milliseconds without any time-zone shift.
     */
    @JvmStatic
    fun millis2Date(millis: Long): Date = Date(millis)
}
