/*
 * Serves market calendar days and also looks up the events of one exchange and segment. These
 * lookups read the latest or second-latest rows straight from the DAO and map them on every call,
 * without using the inherited compute cache. They keep only days whose exchange and segment both
 * match, then flatten those days' events of the requested type.
 */
package calendar.cache

import mapping.CalendarMapper
import app.calendar.CalendarDao
import calendar.CalendarData
import market.calendar.CalendarEvent
import market.calendar.CalendarType
import market.calendar.ExchangeCalendarDay
import market.calendar.SessionType

class ZalriDexCache(
    calendarDao: CalendarDao,
    private val mapper: CalendarMapper
) : AbstractCalendarCache(CalendarType.MARKET_CALENDAR, calendarDao, mapper) {
    override val cache = CalendarComputeCache()

    private suspend fun loadMarketDays(): List<ExchangeCalendarDay> {
        val entries: List<CalendarData> = calendarDao.getLatestByType(CalendarType.MARKET_CALENDAR.value)
        // The nullable cast gives null only when the mapping result is null, and mapNotNull drops
        // those; a non-null day that is not an ExchangeCalendarDay throws ClassCastException.
        return entries.mapNotNull { entry ->
            mapper.map(entry) as ExchangeCalendarDay?
        }
    }

    suspend fun findEvents(exchange: String, segment: String, eventType: SessionType): List<CalendarEvent> {
        return loadMarketDays()
            .filter { it.getExchange() == exchange && it.getSegment() == segment }
            .flatMap { day ->
                day.getEvents().filter { it.getEventType() == eventType }
            }
    }
    /**
     * Filters the same way as findEvents, but works on the rows from getSecondLatestByType.
     */
    suspend fun findEventsFromDao(exchange: String, segment: String, eventType: SessionType): List<CalendarEvent> {
        return calendarDao.getSecondLatestByType(CalendarType.MARKET_CALENDAR.value)
            .mapNotNull { entry ->
                mapper.map(entry) as ExchangeCalendarDay?
            }
            .filter { it.getExchange() == exchange && it.getSegment() == segment }
            .flatMap { day ->
                day.getEvents().filter { it.getEventType() == eventType }
            }
    }

}
