/*
 * Serializable string-keyed store for request settings, filled with putLong and read with
 * getString.
 */
package app.transfer

import java.io.Serializable

class RequestProperties : Serializable {

    private val values: MutableMap<String, Any?> = HashMap()

    /**
     * A missing key throws IllegalArgumentException, unless optional is true, in which case it
     * returns null.
     */
    fun getString(key: String, optional: Boolean): String? {
        if (!values.containsKey(key)) {
            if (!optional) {
                throw IllegalArgumentException("$key is missing")
            }
            return null
        }
        return values[key] as String?
    }

    fun putLong(key: String, value: Long) {
        values[key] = value
    }

    companion object
}
