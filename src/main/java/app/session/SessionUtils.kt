package app.session

/** Checks trace attributes before they are set. */
internal object SessionUtils {
    private const val MAX_LENGTH = 100

    /** Null when the attribute may be set, else why not: an empty or over-long key or value. */
    fun checkTraceKey(attribute: Map.Entry<String, String>): String? = when {
        attribute.key.isEmpty() -> "Attribute key must not be empty"
        attribute.key.length > MAX_LENGTH -> "Attribute key length must not exceed $MAX_LENGTH characters"
        attribute.value.isEmpty() -> "Attribute value of ${attribute.key} must not be empty"
        attribute.value.length > MAX_LENGTH -> "Attribute value length must not exceed $MAX_LENGTH characters"
        else -> null
    }
}
