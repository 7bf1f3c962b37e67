/*
 * Immutable limit purchase with a trigger price; the estimated value is replaced through the data
 * class copy, keeping other fields.
 */
package app.order3

import app.orderform.QuantityMode

data class LimitTriggerPurchase(
    val limitPrice: Float,
    val triggerPrice: Float,
    val quantity: Long,
    val estimatedValue: String,
    val amount: String,
    val purchaseUnit: QuantityMode
): EstimatedOrder {

    override fun withEstimatedValue(estimatedValue: String): EstimatedOrder = copy(estimatedValue = estimatedValue)

    /**
     * Overrides the generated toString with a braced field list.
     */
    override fun toString() =
        "{ limitPrice = $limitPrice, triggerPrice = $triggerPrice, quantity = $quantity, estimatedValue = $estimatedValue" +
            ", amount = $amount, purchaseUnit = $purchaseUnit }"
}
