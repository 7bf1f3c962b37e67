/*
 * Enumerates payment categories; fromLabel matches labels exactly and maps anything else to
 * UNKNOWN.
 */
package payment.instrument

enum class PaymentCategory(val label: String) {
    UPI("UPI"),
    NET_BANKING("NET_BANKING"),
    IMPS("IMPS"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromLabel(category: String): PaymentCategory {
            return values().find { it.label == category } ?: UNKNOWN
        }
    }
}
