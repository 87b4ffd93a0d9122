// Stand-in for NCalendar's com.necer.calendar.BaseCalendar (the library is not served): a plain month grid view.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one month as a 6 x 7 grid (weeks start on Sunday) under a row of weekday names. A tap
 * checks a day (CLICK, or CLICK_PAGE for a day of the previous or next month), a horizontal
 * fling pages a month (PAGE), the jump methods check a day (API), and the first attach reports
 * INITIALIZE. Days outside the date interval are drawn as disabled and cannot be tapped.
 */
public class BaseCalendar extends View {
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;

    private final LocalDate initializeDate = new LocalDate();
    private LocalDate firstDate = initializeDate.withDayOfMonth(1);
    private final List<LocalDate> checkedDates = new ArrayList<>();
    private LocalDate startDate;
    private LocalDate endDate;
    private CalendarPainter calendarPainter;
    private OnCalendarChangedListener onCalendarChangedListener;
    private boolean initialized;

    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClickDate(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                toPage(e2.getX() < e1.getX() ? 1 : -1);
                return true;
            }
        });
    }

    /** The first day of the month shown. */
    public LocalDate getFirstDate() {
        return firstDate;
    }

    /** The day the calendar was made. */
    public LocalDate getInitializeDate() {
        return initializeDate;
    }

    public List<LocalDate> getTotalCheckedDateList() {
        return new ArrayList<>(checkedDates);
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        onCalendarChangedListener = listener;
    }

    /**
     * Ignored here: jump always leaves exactly one checked day, whatever mode the library would
     * apply.
     */
    public void setCheckMode(CheckModel checkModel) {
    }

    public void setCalendarPainter(CalendarPainter calendarPainter) {
        this.calendarPainter = calendarPainter;
        invalidate();
    }

    /** Days before startFormatDate or after endFormatDate (both yyyy-MM-dd) cannot be tapped. */
    public void setDateInterval(String startFormatDate, String endFormatDate) {
        startDate = new LocalDate(startFormatDate);
        endDate = new LocalDate(endFormatDate);
        invalidate();
    }

    /** Shows and checks the day given as yyyy-MM-dd. */
    public void jumpDate(String formatDate) {
        jump(new LocalDate(formatDate), DateChangeBehavior.API);
    }

    public void jumpDate(int year, int month, int day) {
        jump(new LocalDate(year, month, day), DateChangeBehavior.API);
    }

    public void toToday() {
        jump(new LocalDate(), DateChangeBehavior.API);
    }

    /** Draws the days again, for instance after the painter's data changed. */
    public void notifyCalendar() {
        invalidate();
    }

    private void jump(LocalDate date, DateChangeBehavior behavior) {
        firstDate = date.withDayOfMonth(1);
        checkedDates.clear();
        checkedDates.add(date);
        invalidate();
        notifyChanged(date, behavior);
    }

    /**
     * Pages without bound here; the library's pager covers only the months of the date interval.
     */
    private void toPage(int months) {
        firstDate = firstDate.plusMonths(months);
        invalidate();
        notifyChanged(null, DateChangeBehavior.PAGE);
    }

    private void notifyChanged(LocalDate date, DateChangeBehavior behavior) {
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarChange(this, firstDate.getYear(), firstDate.getMonthOfYear(), date, behavior);
        }
    }

    private boolean isAvailable(LocalDate date) {
        return (startDate == null || !date.isBefore(startDate)) && (endDate == null || !date.isAfter(endDate));
    }

    private LocalDate gridStart() {
        return firstDate.minusDays(firstDate.getDayOfWeek() % 7);
    }

    private float headerHeight() {
        return 32 * density;
    }

    private void onClickDate(float x, float y) {
        if (y < headerHeight()) {
            return;
        }
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) ((y - headerHeight()) / ((getHeight() - headerHeight()) / ROWS));
        if (column < 0 || column > 6 || row < 0 || row >= ROWS) {
            return;
        }
        LocalDate date = gridStart().plusDays(row * 7 + column);
        if (!isAvailable(date)) {
            return;
        }
        boolean otherMonth = date.getMonthOfYear() != firstDate.getMonthOfYear();
        jump(date, otherMonth ? DateChangeBehavior.CLICK_PAGE : DateChangeBehavior.CLICK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!initialized) {
            initialized = true;
            post(() -> notifyChanged(null, DateChangeBehavior.INITIALIZE));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (headerHeight() + ROWS * 52 * density);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float cellHeight = (getHeight() - headerHeight()) / ROWS;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], cellWidth * (i + 0.5f), headerHeight() * 0.65f, textPaint);
        }
        LocalDate today = new LocalDate();
        LocalDate start = gridStart();
        for (int i = 0; i < ROWS * 7; i++) {
            LocalDate date = start.plusDays(i);
            float left = cellWidth * (i % 7);
            float top = headerHeight() + cellHeight * (i / 7);
            RectF rectF = new RectF(left, top, left + cellWidth, top + cellHeight);
            boolean currentMonth = date.getMonthOfYear() == firstDate.getMonthOfYear();
            // With no painter set this stub draws bare day numbers; the library falls back to its
            // own default painter.
            if (calendarPainter == null) {
                textPaint.setColor(currentMonth ? Color.DKGRAY : Color.LTGRAY);
                canvas.drawText(String.valueOf(date.getDayOfMonth()), rectF.centerX(), rectF.centerY(), textPaint);
            } else if (!isAvailable(date)) {
                calendarPainter.onDrawDisableDate(canvas, rectF, date);
            } else if (date.equals(today)) {
                calendarPainter.onDrawToday(canvas, rectF, date, checkedDates);
            } else if (currentMonth) {
                calendarPainter.onDrawCurrentMonthOrWeek(canvas, rectF, date, checkedDates);
            } else {
                calendarPainter.onDrawLastOrNextMonth(canvas, rectF, date, checkedDates);
            }
        }
    }
}
