package app.cache2

/**
 * To Store the generic key-value entry.
 */
class ValueStore {
    private val map: MutableMap<String, Any?> = HashMap()

    /**
     * A missing key and a key stored with null both return null.
     */
    fun getValue(key: String) = map[key]

    fun putValue(key: String, value: Any?) {
        map[key] = value
    }
}
