/*
 * Remembers mapped calendar days by integer code in a concurrent map that never evicts, so every
 * caller asking for one code gets the same instance.
 */
package calendar.cache

import java.util.concurrent.ConcurrentHashMap
import market.calendar.CalendarDay

class CalendarComputeCache {
    private val cache = ConcurrentHashMap<Int, CalendarDay>()

    /**
     * If two threads miss the same code, both run block, but putIfAbsent keeps only the first
     * stored day and the other result is thrown away.
     */
    fun getOrCreate(code: Int, block: () -> CalendarDay): CalendarDay {
        cache[code]?.let { return it }
        val entry = block()
        return cache.putIfAbsent(code, entry) ?: entry
    }
}
