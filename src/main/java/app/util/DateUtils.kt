package app.util

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {

    /**
     * Picks the pattern by separator: "/" gives yyyy/MM/dd, "-" gives yyyy-MM-dd, anything else,
     * including null or empty, gives yyyyMMdd.
     */
    fun createDateFormat(date: String?): DateFormat {
        return when {
            date != null && "" != date && date.contains("/") -> SimpleDateFormat(
                "yyyy/MM/dd"
            )
            date != null && "" != date && date.contains("-") -> SimpleDateFormat(
                "yyyy-MM-dd"
            )
            else -> SimpleDateFormat("yyyyMMdd")
        }
    }

    /**
     * Output is always yyyy-MM-dd, whichever of the three input forms was given; a date that does
     * not parse is returned as given.
     */
    fun normalizeDate(date: String): String {
        val sf: DateFormat = createDateFormat(date)
        var da: Date? = null
        try {
            da = sf.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val nf = SimpleDateFormat("yyyy-MM-dd")
        return if (da == null) date else nf.format(da)
    }

}
