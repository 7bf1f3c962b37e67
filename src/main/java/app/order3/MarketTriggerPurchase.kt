/*
 * Immutable market purchase with a trigger price; replacing the estimated value rebuilds the
 * object from its other fields.
 */
package app.order3

import app.orderform.QuantityMode

class MarketTriggerPurchase(
    val marketPrice: Float,
    val triggerPrice: Float,
    val quantity: Long,
    val estimatedValue: String,
    val amount: String,
    val purchaseUnit: QuantityMode
): EstimatedOrder {

    /**
     * Not a data class, so each field is passed in constructor order by hand.
     */
    override fun withEstimatedValue(estimatedValue: String): EstimatedOrder =
        MarketTriggerPurchase(marketPrice, triggerPrice, quantity, estimatedValue, amount, purchaseUnit)

    override fun toString() =
        "{ marketPrice = $marketPrice, triggerPrice = $triggerPrice, quantity = $quantity, estimatedValue = $estimatedValue" +
            ", amount = $amount, purchaseUnit = $purchaseUnit }"
}
