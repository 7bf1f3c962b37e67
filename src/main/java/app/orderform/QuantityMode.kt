/*
 * Whether an order is sized by quantity or by amount. parse falls back to Quantity because there
 * is no unknown member.
 */
package app.orderform

enum class QuantityMode(val value: String): SelectableOption {
    Quantity("QUANTITY"),
    Amount("AMOUNT");

    companion object {
        fun parse(s: String?): QuantityMode {
            return values().firstOrNull { it.value == s } ?: Quantity
        }
    }
}
