/*
 * Holds calendar day events of the withdrawal type. cacheKey hashes the day and the type's value,
 * joined by an underscore.
 */
package app.calendar.model

import market.calendar.CalendarEvent
import market.calendar.CalendarType

class WithdrawalCalendarDayEvents(
    forDay: Long,
    events: List<CalendarEvent>
) : CalendarDayEvents(CalendarType.WITHDRAWAL_CALENDAR, forDay, events) {
    override fun cacheKey(): Int {
        return ("$forDay" + "_" + getCalendarType()?.value).hashCode()
    }
}
