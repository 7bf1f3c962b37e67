/*
 * Priority levels; fromValue falls back to MEDIUM when the string is null or matches no value
 * exactly.
 */
package app.messaging4

enum class Priority(val value: String) {
    URGENT("URGENT"),
    HIGH("HIGH"),
    MEDIUM("MEDIUM"),
    LOW("LOW");

    companion object {
        fun fromValue(value: String?): Priority =
            values().find { it.value == value } ?: MEDIUM
    }
}
