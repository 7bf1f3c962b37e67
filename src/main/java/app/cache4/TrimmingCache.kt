/*
 * Keeps CacheEntry objects in a HashMap keyed by Int and adds them only through store, which holds
 * a Mutex. Once an insert pushes the size past capacity, store removes entries and calls the
 * subclass's onTrim if flushOnTrim is set. If every entry is pinned and fresh, nothing is removed
 * and the size stays above capacity. getCached returns a value only for a pinned entry that has
 * not expired.
 */
package app.cache4

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class TrimmingCache(private var capacity: Int, private val flushOnTrim: Boolean) {
    val entries: HashMap<Int, CacheEntry> = HashMap()

    // Drops every entry that is not pinned or has outlived its max age.
    private fun removeExpired() {
        // Keys are collected first and removed afterwards, because removing from a HashMap while
        // iterating over it throws ConcurrentModificationException.
        val list = ArrayList<Int>()
        for ((value, cacheEntry) in this.entries) {
            if (!cacheEntry.isPinned || cacheEntry.isExpired) {
                list.add(value)
            }
        }
        removeKeys(list)
    }

    abstract fun onTrim()

    fun getCached(key: Int): Any? {
        val cacheEntry = this.entries[key]
        if (cacheEntry == null || !cacheEntry.isPinned || cacheEntry.isExpired) {
            return null
        }
        return entries[key]?.value
    }

    fun removeKeys(toBeRemoved: ArrayList<Int>) {
        if (toBeRemoved.size > 0 &&toBeRemoved.size > 0) {
            for (integer in toBeRemoved) {
                this.entries.remove(integer)
            }
        }
    }

    open suspend fun store(key: Int, data: Any, createdAt: Long, dirty: Boolean, maxAgeMillis: Long) {
        mutex.withLock {
            entries[key] = CacheEntry(data, createdAt, dirty, maxAgeMillis)
            // Trims the cache once it grows past its capacity.
            if (this.entries.size > this.capacity) {

                removeExpired()
                if (this.flushOnTrim) {
                    onTrim()
                }
            }
        }
    }

    companion object {
        /**
         * This Mutex lives in the companion object, so stores on separate cache instances also
         * wait for each other.
         */
        private val mutex = Mutex()
    }
}
