/*
 * Writes a calendar event for the first calendar the provider returns, with an alert at its start
 * time, and posts an immediate notification on its own channel. scheduleReminder runs three steps
 * in order: it looks up a calendar id, inserts the event, then inserts a reminder bound to the
 * event's id. It returns false if any step fails or throws. showNotification shares no state with
 * the calendar path.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import androidx.core.app.NotificationCompat;

import java.util.TimeZone;

/**
 * Reminders of the small-withdraw rounds: calendar events with an alert at their time (calendar
 * permission needed), and a notification shown at once.
 */
public class NotificationUtils {
    /**
     * Serves as both the channel id and, through its hashCode, the notification id.
     */
    public static final String CHANNEL_ID = "withdraw_remind";

    /** Writes an event with an alert at the given time; false when the calendar can't take it. */
    public static boolean scheduleReminder(Context context, String title, String description, long time) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // Without calendar permission this query can throw. The catch below turns that into
            // false.
            long calendarId = calendarId(resolver);
            if (calendarId < 0) {
                return false;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, time);
            // Each event lasts ten minutes: 10 * 60 * 1000 = 600000 ms after DTSTART.
            event.put(CalendarContract.Events.DTEND, time + 10 * 60 * 1000L);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // The reminder is tied to the new event through the id parsed from the returned URI.
            // MINUTES 0 fires the alert at the event's start time.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // Returns true only when both the event insert and the reminder insert gave back a
            // URI.
            return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * This is only an alias of scheduleReminder. It writes a calendar event and posts no
     * notification.
     */
    public static boolean scheduleNotification(Context context, String title, String description, long time) {
        return scheduleReminder(context, title, description, time);
    }

    /** The first calendar on the device; -1 if it has none. */
    public static long calendarId(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // A null cursor or an empty result gives -1. Otherwise the id comes from the first row
            // returned; no sort order is requested.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    public static void showNotification(Context context, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26 on. Creating one again with the same id does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Because the id is fixed, each call replaces the notification shown before instead of
        // adding another.
        manager.notify(CHANNEL_ID.hashCode(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(text)
                .setAutoCancel(true)
                .build());
    }
}
