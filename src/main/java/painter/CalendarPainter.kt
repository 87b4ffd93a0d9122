/*
 * Implements the calendar library's painter callbacks. Each callback only chooses a text colour
 * and an alpha for its kind of day and passes them to drawDay, which does all the drawing.
 * setMarkData replaces the mark map and asks calendar to redraw.
 */
package painter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.necer.calendar.BaseCalendar
import org.joda.time.LocalDate

/**
 * Draws each day's number and, under it, the day's mark from setMarkData (keyed yyyy-MM-dd, such
 * as "3项"). A checked day gets a filled circle, today is drawn in the theme colour, and days of
 * the previous or next month and disabled days are drawn faded.
 */
class CalendarPainter(val context: Context, val calendar: BaseCalendar?) : com.necer.painter.CalendarPainter {
    /** Set by the calendar tab; this painter draws no dot either way. */
    var showDefaultMark = false

    /**
     * The map is replaced on each call, never merged, so a day missing from the new map loses its
     * mark. Keys must match LocalDate.toString().
     */
    private var markData: Map<String, String> = HashMap()

    /**
     * Every size below is a dp value times density; at density 3, the 15 gives 45 px number text.
     */
    private val density = context.resources.displayMetrics.density
    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 15 * density
    }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 10 * density
    }
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setMarkData(data: Map<String, String>) {
        markData = data
        // With a null calendar, the new marks appear only on the next redraw.
        calendar?.notifyCalendar()
    }

    override fun onDrawToday(canvas: Canvas, rectF: RectF, localDate: LocalDate, selectedDateList: List<LocalDate>) {
        drawDay(canvas, rectF, localDate, selectedDateList.contains(localDate), Color.rgb(89, 84, 213), 255)
    }

    override fun onDrawCurrentMonthOrWeek(canvas: Canvas, rectF: RectF, localDate: LocalDate, selectedDateList: List<LocalDate>) {
        drawDay(canvas, rectF, localDate, selectedDateList.contains(localDate), Color.rgb(60, 60, 60), 255)
    }

    override fun onDrawLastOrNextMonth(canvas: Canvas, rectF: RectF, localDate: LocalDate, selectedDateList: List<LocalDate>) {
        // An alpha of 80 out of 255 fades both the circle and the text of days outside the shown
        // month.
        drawDay(canvas, rectF, localDate, selectedDateList.contains(localDate), Color.rgb(60, 60, 60), 80)
    }

    override fun onDrawDisableDate(canvas: Canvas, rectF: RectF, localDate: LocalDate) {
        // Disabled days are always drawn unchecked, whatever the selection.
        drawDay(canvas, rectF, localDate, false, Color.rgb(200, 200, 200), 255)
    }

    private fun drawDay(canvas: Canvas, rectF: RectF, localDate: LocalDate, checked: Boolean, textColor: Int, alpha: Int) {
        val numberY = rectF.centerY() - 2 * density
        if (checked) {
            circlePaint.color = Color.rgb(89, 84, 213)
            // Alpha is set after the colour because setting a colour also resets the paint's alpha
            // from that colour; the same order holds for the two text paints.
            circlePaint.alpha = alpha
            // The radius is half the shorter side minus 2 dp: a 40 by 50 px cell at density 2
            // gives 20 - 4 = 16 px.
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), minOf(rectF.width(), rectF.height()) / 2 - 2 * density, circlePaint)
        }
        numberPaint.color = if (checked) Color.WHITE else textColor
        numberPaint.alpha = alpha
        canvas.drawText(localDate.dayOfMonth.toString(), rectF.centerX(), numberY, numberPaint)
        // A day with no entry stops drawing after its number.
        val mark = markData[localDate.toString()] ?: return
        markPaint.color = if (checked) Color.WHITE else Color.rgb(245, 38, 122)
        markPaint.alpha = alpha
        // The mark's baseline is 14 dp below the number's, which sits 2 dp above the cell centre;
        // at density 3 they fall at centreY - 6 and centreY + 36.
        canvas.drawText(mark, rectF.centerX(), numberY + 14 * density, markPaint)
    }
}
