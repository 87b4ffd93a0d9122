// Stand-in for NCalendar's com.necer.calendar.Miui9Calendar (the library is not served).
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

/** The month grid of BaseCalendar; it has no folded week view, so it never stretches. */
public class Miui9Calendar extends BaseCalendar {
    public Miui9Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library's Miui9Calendar honours this flag; ignored here.
     */
    public void setStretchCalendarEnable(boolean stretchCalendarEnable) {
    }
}
