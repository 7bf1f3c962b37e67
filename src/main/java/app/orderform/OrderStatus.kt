/*
 * Order lifecycle states. parse matches the exact value string and returns UNKNOWN for null or
 * unmatched input, so "accepted" gives UNKNOWN.
 */
package app.orderform

enum class OrderStatus(val value: String) {
    ACCEPTED("ACCEPTED"),
    PLACED("PLACED"),
    REJECTED("REJECTED"),
    CANCELLED("CANCELLED"),
    COMPLETED("COMPLETED"),
    FAILED("FAILED"),
    MODIFY_ACCEPTED("MODIFY_ACCEPTED"),
    MODIFY_PLACED("MODIFY_PLACED"),
    CANCEL_ACCEPTED("CANCEL_ACCEPTED"),
    CANCEL_PLACED("CANCEL_PLACED"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun parse(s: String?): OrderStatus {
            return values().firstOrNull { it.value == s } ?: UNKNOWN
        }
    }
}
