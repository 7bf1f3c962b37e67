/*
 * Validates a market order by its quantity alone, so it runs no circuit or tick-size check. It
 * runs only the base-class quantity or amount checks chosen by the entry mode.
 */
package app.order.validation

import app.delivery.PricingMode
import app.orderform.QuantityMode

data class MarketOrderValidator(
    private val qty: Long,
    private val disclosedQty: Int,
    private val purchaseUnit: QuantityMode,
    private val planePurchaseUnitValue: String
) : OrderValidatorBase() {

    override fun items(): List<PricingMode> {
        val baseList = mutableListOf<PricingMode>()
        baseList.addAll(
            when (purchaseUnit) {
                QuantityMode.Quantity -> validateQuantity(qty)
                // Amount text that does not parse becomes 0.0, as in the limit validator.
                QuantityMode.Amount -> validatePriceAndQuantity(planePurchaseUnitValue.toDoubleOrNull() ?: 0.0,qty)
            }
        )
        return baseList
    }
}
