/*
 * Application outcomes whose labels equal their names; lookup falls back to UNKNOWN.
 */
package ipo.status

enum class ApplicationOutcome(internal val label: String) {
    APPLIED("APPLIED"),
    REJECTED("REJECTED"),
    CANCELLED("CANCELLED"),

    ALLOTTED("ALLOTTED"),
    NOT_ALLOTTED("NOT_ALLOTTED"),

    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Exact, case-sensitive match; a null or unmatched label gives UNKNOWN.
         */
        fun fromLabel(label: String?): ApplicationOutcome {
            return values().firstOrNull { it.label == label } ?: UNKNOWN
        }
    }
}
