/*
 * Pending or closed status. parse returns UNKNOWN for null or unmatched strings.
 */
package app.orderform

enum class StatusType(val value: String) {
    PENDING("PENDING"),
    CLOSED("CLOSED"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun parse(s: String?): StatusType {
            return values().firstOrNull { it.value == s } ?: UNKNOWN
        }
    }
}
