/*
 * Reasons for opening the order form, each with the string that toPlaceOrderContext matches.
 */
package app.orderform

enum class PlaceOrderContext(val value: String) {
    Fresh("FRESH"),
    AddMore("AddMore"),
    Modify("Modify"),
    Exit("Exit"),
    StopLoss("StopLoss"),
    TakeProfit("TakeProfit");

    companion object
}
