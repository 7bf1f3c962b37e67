package market.timings

import app.calendar.model.CalendarDayEvents

/** Works out from a market calendar day when the market timings should next be fetched (epoch millis). */
interface MarketTimingsEvaluator {
    fun evaluate(calendarDayEvents: CalendarDayEvents): Long
}
