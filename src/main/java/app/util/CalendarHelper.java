/*
 * Inserts a titled event with its alarm flag set into the device calendar through the content
 * resolver, then adds a 15-minute alert reminder tied to the new event's id.
 */
package app.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;

public class CalendarHelper {

    public static void addCalendarEvent(Context context, String title, long startMillis, long endMillis) {
        ContentValues event = new ContentValues();
        // Every event goes into the calendar with id 1; start and end are epoch milliseconds and
        // the zone is stored as UTC.
        event.put(CalendarContract.Events.CALENDAR_ID, 1);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        event.put(CalendarContract.Events.DTEND, endMillis);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        event.put(CalendarContract.Events.HAS_ALARM, 1);

        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        // the reminder is attached to the id of the event just inserted
        if (uri == null) {
            return;
        }
        // parseId reads the new row's id from the last path segment of the returned uri.
        long eventId = ContentUris.parseId(uri);

        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        reminder.put(CalendarContract.Reminders.MINUTES, 15);

        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }
}
