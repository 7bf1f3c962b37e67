/*
 * Maps position kind strings to enum constants.
 */
package app.positions

enum class PositionKind(val value: String) {
    SINGLE("SINGLE"),
    AGGREGATE("AGGREGATE"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromValue(value: String?): PositionKind {
            // Unmatched or null input falls back to UNKNOWN; matching is case-sensitive.
            return values().find { it.value == value } ?: UNKNOWN
        }
    }
}
