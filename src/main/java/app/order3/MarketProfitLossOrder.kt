/*
 * Immutable market-priced order carrying loss and profit trigger prices, their estimated results
 * as doubles and a group kind; replacing the estimated value copies everything else.
 */
package app.order3

import app.orderform.ComplexOrderKind

data class MarketProfitLossOrder(
    val marketPrice: Float,
    val quantity: Long,
    val estimatedValue: String,
    val lossTriggerPrice: Float,
    val profitTriggerPrice: Float,
    val estimatedLoss: Double,
    val estimatedProfit: Double,
    val groupOrder: ComplexOrderKind
): EstimatedOrder {

    /**
     * copy leaves the other seven fields as they were.
     */
    override fun withEstimatedValue(estimatedValue: String): EstimatedOrder = copy(estimatedValue = estimatedValue)

    override fun toString() =
        "{ marketPrice = $marketPrice, quantity = $quantity, estimatedValue = $estimatedValue, lossTriggerPrice = $lossTriggerPrice" +
            ", profitTriggerPrice = $profitTriggerPrice, estimatedLoss = $estimatedLoss, estimatedProfit = $estimatedProfit" +
            ", groupOrder = $groupOrder }"
}
