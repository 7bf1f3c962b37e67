package calendarsync

import app.calendar.sync.CalendarFetchable
import market.calendar.CalendarType

/**
 * Brings every calendar (market, funds, withdrawal) up to date from the calendar service.
 */
class CalendarSyncRepository(private val fetcher: CalendarFetchable) {
    suspend fun sync() = fetcher.syncCalendars(CalendarType.values().toList())
}
