/*
 * Lists the payer kinds with their wire strings. fromValue matches exactly and maps any unmatched
 * string to UNKNOWN.
 */
package payment.payer

enum class PayerType(val value: String) {
    VPA("VPA"),
    USER("USER"),
    MERCHANT("MERCHANT"),
    UNKNOWN("UNKNOWN")
    ;

    companion object {
        fun fromValue(type: String) = values().firstOrNull { type == it.value } ?: UNKNOWN
    }
}
