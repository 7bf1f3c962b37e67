/*
 * Immutable limit purchase whose estimated value update returns a new instance, leaving other
 * fields unchanged.
 */
package app.order3

import app.orderform.QuantityMode

class LimitPurchase(
    val limitPrice: Float,
    val quantity: Long,
    val estimatedValue: String,
    val amount: String,
    val purchaseUnit: QuantityMode
): EstimatedOrder {

    /**
     * Not a data class, so fields are passed by hand here.
     */
    override fun withEstimatedValue(estimatedValue: String): EstimatedOrder =
        LimitPurchase(limitPrice, quantity, estimatedValue, amount, purchaseUnit)

    override fun toString() =
        "{ limitPrice = $limitPrice, quantity = $quantity, estimatedValue = $estimatedValue, amount = $amount" +
            ", purchaseUnit = $purchaseUnit }"
}
