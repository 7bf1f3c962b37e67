/*
 * Enumerates the order statuses shown in the order book, each with a lookup code and a display
 * label. fromCode turns null or unmatched codes into UNKNOWN.
 */
package app.orders2

enum class OrderStatus(val code: String, val label: String) {

    PLACED("PLACED", "PLACED"),
    PLACING("PLACING", "PLACING"),
    CANCELLED("CANCELLED", "CANCELLED"),
    SUCCESSFUL("SUCCESSFUL", "SUCCESSFUL"),
    REJECTED("REJECTED", "REJECTED"),
    FILLING("FILLING", "FILLING"),
    MODIFYING("MODIFYING", "MODIFYING"),
    CANCELLING("CANCELLING", "CANCELLING"),
    FAILED("FAILED", "FAILED"),

    /**
     * The empty label makes label-based formatting print nothing for unrecognized statuses.
     */
    UNKNOWN("UNKNOWN", "");

    companion object {
        fun fromCode(code: String?): OrderStatus {
            return values().find { it.code == code } ?: UNKNOWN
        }
    }
}
