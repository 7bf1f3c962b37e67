/*
 * Buy or sell side. parse returns UNKNOWN for unmatched input, whereas toTransactionType falls
 * back to BUY.
 */
package app.orderform

enum class TransactionType(val value: String) {
    BUY("BUY"),
    SELL("SELL"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun parse(s: String?): TransactionType {
            return values().firstOrNull { it.value == s } ?: UNKNOWN
        }
    }
}
