/*
 * Reads market calendar events for an exchange and symbol from a cache. If server time is earlier
 * than every cached session start, it reloads the events through the cache's DAO lookup instead.
 */
package chart

import calendar.cache.ZalriDexCache
import market.calendar.CalendarEvent
import market.calendar.SessionType
import server.time.ServerTimeProvider

class MarketHoursRepository(
    private val serverTime: ServerTimeProvider,
    private val zalriDex: ZalriDexCache
) {

    suspend fun fetchMarketSessions(exchange: String, symbol: String): List<CalendarEvent> =
        zalriDex.findEvents(exchange, symbol, SessionType.REGULAR_MARKET)

    suspend fun fetchEarliestSessionStart(
        exchange: String,
        symbol: String,
        marketType: SessionType = SessionType.REGULAR_MARKET
    ): List<CalendarEvent> {
        val events = zalriDex.findEvents(exchange, symbol, marketType)
        // Needed because minOf throws on an empty list.
        if (events.isEmpty()) return events

        // Server time before the earliest known session: reload the sessions.
        val batchStart = events.minOf { it.getStart() }
        // With sessions starting at 1000 and 2000, server time 900 reloads from the DAO, while
        // 1500 returns the cached list.
        return if (serverTime.getServerTimeSync() < batchStart) {
            zalriDex.findEventsFromDao(exchange, symbol, marketType)
        } else {
            events
        }
    }

    companion object
}
