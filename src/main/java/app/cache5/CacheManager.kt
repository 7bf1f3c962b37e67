/*
 * Keeps one process-wide table from an integer cache code to a TrimmingCache, and routes reads and
 * writes through it by that code. Only the analytic config code is registered, during object
 * initialization. Any other code reads as null or false, and writes to it return null. Writes run
 * inside a coroutine Mutex and stamp each entry with the current clock time and the caller's age
 * limit.
 */
package app.cache5

import app.analytics.config.AnalyticConfigType
import app.cache4.BoundedCache
import app.cache4.TrimmingCache
import app.time2.SystemClock2
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object CacheManager {
    private val TAG = "CacheManager"
    private val mutex = Mutex()
    private val cacheList: HashMap<Int, TrimmingCache> = hashMapOf()

    init {
        registerCacheHandler(AnalyticConfigType.TYPE_ANALYTIC_CONFIG.code, BoundedCache(Int.MAX_VALUE, false))
    }

    private fun registerCacheHandler(cacheVersion: Int, caches: TrimmingCache) {
        cacheList[cacheVersion] = caches
    }

    fun getCacheValue(cacheVersion: Int, timestamp: Int): Any? =
            cacheList[cacheVersion]?.getCached(timestamp)

    fun hasCache(cacheVersion: Int): Boolean =
            cacheList[cacheVersion]?.entries?.isNotEmpty() ?: false

    // Returns null when no cache is registered for the given version.
    suspend fun setCacheValue(cacheVersion: Int, timestamp: Int, value: Any, timeLimitOverride: Long): Unit? {
        mutex.withLock {
            // The early return inside withLock still releases the mutex, because withLock unlocks
            // in a finally block.
            val cache = cacheList[cacheVersion] ?: return null
            cache.store(
                    key = timestamp,
                    data = value,
                    createdAt = SystemClock2.now(),
                    dirty = true,
                    maxAgeMillis = timeLimitOverride
            )
        }
        return Unit
    }
}
