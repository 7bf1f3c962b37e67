package app.calendar.response

import app.calendar.model.CalendarDayEvents
import app.calendar.sync.CalendarSyncer
import app.zalridex.CalendarEventListener
import calendar.CalendarData
import com.google.gson.Gson

/**
 * Stores fetched calendar days: each day becomes one row keyed by its cache key, with the day's
 * JSON as data, the days are handed to the listener (which schedules the next market-timings fetch),
 * and days older than the kept window are dropped afterwards.
 */
class CalendarResponseProcessor(
    private val gson: Gson,
    private val syncer: CalendarSyncer,
    private val listener: CalendarEventListener,
) {
    suspend fun process(calendars: List<CalendarDayEvents>) {
        syncer.saveEntities(calendars.mapNotNull { day ->
            day.getCalendarType()?.let { CalendarData(day.cacheKey(), it.value, day.forDay, gson.toJson(day, CalendarDayEvents::class.java)) }
        })
        listener.onCalendarEvents(calendars)
        syncer.syncServerTime()
    }
}
