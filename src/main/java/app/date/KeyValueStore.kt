package app.date

import datasource.DataSource

/**
 * A simple interface for get/put of values in a key-value store.
 *
 * @see DataSource
 */
interface KeyValueStore : DataSource<String> {
    fun put(key: String, value: String)
    /**
     * Nullable result lets a key with no stored value return null.
     */
    operator fun get(key: String): String?
    fun clear()
}
