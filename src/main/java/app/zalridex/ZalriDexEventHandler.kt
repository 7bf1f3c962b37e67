/*
 * Listens for calendar event lists and keeps only market-calendar days. Each day is turned into a
 * time by MarketTimingsEvaluator, and one worker is scheduled for the latest of those times.
 */
package app.zalridex

import app.calendar.model.CalendarDayEvents
import market.calendar.CalendarType
import market.timings.MarketTimingsEvaluator

internal class ZalriDexEventHandler(
    private val marketTimingsEvaluator: MarketTimingsEvaluator,
    private val fetchMarketTimingsScheduler: MarketTimingsScheduler
) : CalendarEventListener {

    private fun scheduleLatestFetch(zalriDexResponse: List<CalendarDayEvents>) {
        // Takes the largest evaluated time. For example, evaluations of 1000 and 5000 schedule
        // 5000. An empty list falls back to 0, and 0 is still passed to scheduleWorker.
        val latestMarketTimingsFetchTimeMillis = zalriDexResponse
            .map { marketTimingsEvaluator.evaluate(it) }
            .maxOrNull() ?: 0L

        fetchMarketTimingsScheduler.scheduleWorker(latestMarketTimingsFetchTimeMillis)
    }

    override fun onCalendarEvents(calendarEventResponses: List<CalendarDayEvents>) {
        scheduleLatestFetch(
            calendarEventResponses.filter {
                it.getCalendarType() == CalendarType.MARKET_CALENDAR
            }
        )
    }

}
