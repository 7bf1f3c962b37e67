package app.calendar.sync

import calendar.CalendarData

/**
 * The local side of a calendar sync: stores fetched days and drops the ones that are too old.
 */
interface CalendarSyncer {
    suspend fun syncServerTime()

    fun saveEntities(calendarEntities: List<CalendarData>)
}
