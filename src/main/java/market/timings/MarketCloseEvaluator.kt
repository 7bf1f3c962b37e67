package market.timings

import app.calendar.model.CalendarDayEvents

/**
 * The market timings are next fetched when the day's last session ends (the latest end among its
 * events); a day that lists no events is due at its start.
 */
class MarketCloseEvaluator : MarketTimingsEvaluator {
    override fun evaluate(calendarDayEvents: CalendarDayEvents): Long =
        calendarDayEvents.events.maxOfOrNull { it.getEnd() } ?: calendarDayEvents.forDay
}
