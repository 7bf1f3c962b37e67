/*
 * Applies the shared caching and flow logic to the funds calendar type, using its own compute
 * cache.
 */
package calendar.cache

import mapping.CalendarMapper
import app.calendar.CalendarDao
import market.calendar.CalendarType

class FundsCalendarCache(calendarDao: CalendarDao, mapper: CalendarMapper) :
    AbstractCalendarCache(CalendarType.FUNDS_CALENDAR, calendarDao, mapper) {
    override val cache = CalendarComputeCache()
}
