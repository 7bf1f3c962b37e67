package deeplink

/**
 * Where a banner's deeplink leads: a screen of the app or another app; apiName is its JSON text.
 */
enum class DeeplinkType(val apiName: String) {
    INTERNAL("INTERNAL"),
    EXTERNAL("EXTERNAL"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Exact match on apiName; null or unlisted names give UNKNOWN.
         */
        fun fromName(name: String?): DeeplinkType = values().firstOrNull { it.apiName == name } ?: UNKNOWN
    }
}
