/*
 * Writes one daily calendar event with an alert through the calendar content provider, but only
 * while both calendar permissions are granted. requestCalendarPermissions starts the system
 * prompt. scheduleReminders re-checks the grant itself, then finds a calendar, inserts the event
 * and inserts a reminder keyed by the new event's id. It stops quietly when any of those steps
 * yields nothing.
 */
package calendar

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import strings.StringDecoder
import java.util.TimeZone

/** Puts the app's daily reminder into the user's calendar, once the calendar permissions are granted. */
object CalendarHelper {
    private val permissions = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    @JvmStatic
    fun hasCalendarPermission(context: Context): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun hasCalendarPermissions(context: Context): Boolean = hasCalendarPermission(context)

    /** Asks for the permissions; the answer comes back to the activity under request code 12345. */
    @JvmStatic
    fun requestCalendarPermissions(activity: Activity) = ActivityCompat.requestPermissions(activity, permissions, 12345)

    /** Adds a daily event with a reminder at its start to the first calendar, when [enabled]. */
    @JvmStatic
    fun scheduleReminders(context: Context, enabled: Boolean) {
        // Every call that gets past this check inserts another event; nothing looks for one
        // already there.
        if (!enabled || !hasCalendarPermission(context)) return
        val resolver = context.contentResolver
        // Takes the first calendar the provider lists, with no filter; a null cursor or no rows
        // ends the method here.
        val calendarId = resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return
        // An event made at 08:30 recurs each day from 08:30 to 08:40 (PT10M) in the device's
        // default time zone.
        val start = System.currentTimeMillis()
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, StringDecoder.decode("", ""))
            put(CalendarContract.Events.DTSTART, start)
            put(CalendarContract.Events.DURATION, "PT10M")
            put(CalendarContract.Events.RRULE, "FREQ=DAILY")
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        // The new id is the returned URI's last segment, so .../events/42 gives 42; a null URI or
        // a non-numeric segment means no reminder.
        val eventId = resolver.insert(CalendarContract.Events.CONTENT_URI, event)?.lastPathSegment?.toLongOrNull() ?: return
        val reminder = ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            put(CalendarContract.Reminders.MINUTES, 0)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
    }
}
