package discovery

/**
 * The discovery page sections the API serves; type is the "sectionType" text.
 */
enum class DiscoverySectionType(val type: String) {
    STOCKS("STOCKS"),
    ETFS("ETFS"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Exact match; an unlisted type gives UNKNOWN.
         */
        fun fromType(type: String?): DiscoverySectionType = values().firstOrNull { it.type == type } ?: UNKNOWN
    }
}
