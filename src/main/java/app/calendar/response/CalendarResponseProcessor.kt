package app.calendar.response

import app.calendar.model.CalendarDayEvents
import app.calendar.sync.CalendarSyncer
import calendar.CalendarData
import com.google.gson.Gson

/**
 * Stores fetched calendar days: each day becomes one row keyed by its cache key, with the day's
 * JSON as data, and days older than the kept window are dropped afterwards.
 */
class CalendarResponseProcessor(private val gson: Gson, private val syncer: CalendarSyncer) {
    suspend fun process(calendars: List<CalendarDayEvents>) {
        syncer.saveEntities(calendars.mapNotNull { day ->
            day.getCalendarType()?.let { CalendarData(day.cacheKey(), it.value, day.forDay, gson.toJson(day, CalendarDayEvents::class.java)) }
        })
        syncer.syncServerTime()
    }
}
