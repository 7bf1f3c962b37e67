/*
 * Lists the states an order book can be in, each with its string value.
 */
package app.orders2

enum class OrderBookState(val value: String) {
    PENDING("PENDING"),
    CLOSED("CLOSED"),
    UNKNOWN("UNKNOWN");

    companion object
}
