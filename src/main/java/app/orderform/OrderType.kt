/*
 * Order kinds the form offers as selectable options.
 */
package app.orderform

enum class OrderType : SelectableOption {
    RegularMarket,
    RegularLimit,
    StopLossMarket,
    StopLossLimit,
    GTT,
    GroupOrderMarket,
    GroupOrderLimit;

    companion object
}
