/*
 * Stock exchanges an order can target, each with its string code.
 */
package app.orderform

enum class Exchange(val value: String) {
    NSE("NSE"),
    BSE("BSE"),
    UNKNOWN("UNKNOWN");

    companion object
}
