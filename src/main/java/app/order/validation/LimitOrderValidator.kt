/*
 * Collects the problems with a limit order as a list of PricingMode entries. It checks the limit
 * against the circuit band, then runs the base-class quantity or amount checks chosen by the entry
 * mode, then runs the tick-size check.
 */
package app.order.validation

import app.delivery.PricingMode
import app.orderform.QuantityMode
import app.orderform.TransactionType

data class LimitOrderValidator(
    private val qty: Long,
    private val disclosedQty: Int,
    private val lowerCircuitLimit: Float,
    private val upperCircuitLimit: Float,
    private val limit: Float,
    private val transactionType: TransactionType,
    private val tickSize: Int,
    private val purchaseUnit: QuantityMode,
    private val planePurchaseUnitValue: String
) : OrderValidatorBase() {

    override fun items(): List<PricingMode> {
        val baseList = mutableListOf<PricingMode>()

        // Both band checks are strict, so a limit equal to a circuit value passes. With a band of
        // 90 to 110, a limit of 89.5 adds only the below-lower entry.
        if (limit < lowerCircuitLimit) {
            baseList.add(PricingMode.LimitPriceBelowLowerCircuit(lowerCircuitLimit))
        }
        if (limit > upperCircuitLimit) {
            baseList.add(PricingMode.LimitPriceAboveUpperCircuit(upperCircuitLimit))
        }
        baseList.addAll(
            when (purchaseUnit) {
                QuantityMode.Quantity -> validateQuantity(qty)
                // In amount mode the typed text is parsed as a number, and text that does not
                // parse, such as an empty field, is passed on as 0.0.
                QuantityMode.Amount -> validatePriceAndQuantity(planePurchaseUnitValue.toDoubleOrNull() ?: 0.0,qty )
            }
        )
        // Whatever validateTickSize yields goes after the band and quantity entries. The entry is
        // supplied as a lambda, so validateTickSize decides whether it is built.
        return baseList + validateTickSize(limit,tickSize){ PricingMode.LimitPriceNotMultipleOfTickSize(PercentConverter.toFraction(tickSize)) }
    }
}
