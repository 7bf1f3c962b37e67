package app.calendar.sync

import market.calendar.CalendarType

/**
 * The network side of a calendar sync: fetches the given calendars and hands them on for storing.
 */
interface CalendarFetchable {
    suspend fun syncCalendars(calendarTypes: List<CalendarType>)

    suspend fun fetchMarketCalendars()
}
