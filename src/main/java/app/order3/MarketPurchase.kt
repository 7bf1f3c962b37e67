/*
 * Immutable market purchase; a new estimated value yields a copy with quantity, price, amount and
 * unit unchanged.
 */
package app.order3

import app.orderform.QuantityMode

data class MarketPurchase(
    val marketPrice: Float,
    val quantity: Long,
    val estimatedValue: String,
    val amount: String,
    val purchaseUnit: QuantityMode
): EstimatedOrder {

    override fun withEstimatedValue(estimatedValue: String): EstimatedOrder = copy(estimatedValue = estimatedValue)

    /**
     * Replaces the data class toString, braces included.
     */
    override fun toString() =
        "{ marketPrice = $marketPrice, quantity = $quantity, estimatedValue = $estimatedValue, amount = $amount" +
            ", purchaseUnit = $purchaseUnit }"
}
