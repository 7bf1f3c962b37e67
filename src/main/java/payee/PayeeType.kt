/*
 * Payee kinds with their wire strings; fromType matches case-sensitively, mapping "vpa" or "BANK"
 * to UNKNOWN.
 */
package payee

enum class PayeeType(val type: String) {
    VPA("VPA"), USER("USER"), MERCHANT("MERCHANT"), UNKNOWN("UNKNOWN");

    companion object {
        fun fromType(type: String): PayeeType {
            return PayeeType.values().firstOrNull { it.type == type } ?: UNKNOWN
        }
    }
}
