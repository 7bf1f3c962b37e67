/*
 * Holds calendar day events of the funds type. The cache key hashes the day together with the
 * type's value.
 */
package app.calendar.model

import market.calendar.CalendarEvent
import market.calendar.CalendarType

class FundsCalendarDayEvents(
    forDay: Long,
    events: List<CalendarEvent>
) : CalendarDayEvents(CalendarType.FUNDS_CALENDAR, forDay, events) {
    override fun cacheKey(): Int {
        return ("$forDay" + "_" + getCalendarType()?.value).hashCode()
    }
}
