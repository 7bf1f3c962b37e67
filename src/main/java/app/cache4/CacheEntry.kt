/*
 * Wraps one cached value with the time it was stored, a pin flag and a maximum age.
 */
package app.cache4

import app.time2.SystemClock2

class CacheEntry(_data: Any, createdAt: Long, dirty: Boolean, maxAgeMillis: Long) {
    val value: Any = _data
    val lastAccessTime: Long = createdAt
    val isPinned: Boolean = dirty
    private val ttlMillis: Long = maxAgeMillis

    /**
     * Expired once elapsed time reaches the ttl, e.g. stored at 1000 with ttl 500, expired from
     * 1500.
     */
    val isExpired: Boolean
        get() = SystemClock2.now() - this.lastAccessTime >= this.ttlMillis
}
