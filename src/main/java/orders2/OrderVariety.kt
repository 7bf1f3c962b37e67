/*
 * Order varieties whose labels match their names, with lenient parsing that falls back to UNKNOWN.
 */
package orders2

enum class OrderVariety(val label: String) {
    REGULAR("REGULAR"),
    TRIGGER("TRIGGER"),
    COVER("COVER"),
    BP_SL("BP_SL"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Matching is exact and case-sensitive: "COVER" gives COVER, while "cover", null or any
         * unlisted text gives UNKNOWN.
         */
        fun fromValue(value: String?): OrderVariety {
            val matchingEnum = values().find { it.label == value }
            return matchingEnum ?: UNKNOWN
        }
    }
}
