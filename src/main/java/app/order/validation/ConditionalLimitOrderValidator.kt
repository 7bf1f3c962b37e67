/*
 * Validates an order with a trigger and a limit price and returns every broken rule as PricingMode
 * codes, most of them carrying the bound that was broken. items() joins five independent checks in
 * a fixed order, and none of them stops the others. Circuit limits are inclusive, so a price
 * exactly at a limit passes. An LTP or limit price of zero skips the comparisons that use it.
 * Quantity is checked either directly or through an entered amount, depending on purchaseUnit.
 */
package app.order.validation

import app.delivery.PricingMode
import app.orderform.QuantityMode
import app.orderform.TransactionType

data class ConditionalLimitOrderValidator(
    private val qty: Long,
    private val disclosedQty: Int,
    private val limitPrice: Float,
    private val triggerPrice: Float,
    private val lowerCircuitLimit: Float,
    private val upperCircuitLimit: Float,
    private val ltp: Float,
    private val transactionType: TransactionType,
    private val tickSize: Int,
    private val purchaseUnit: QuantityMode,
    private val planePurchaseUnitValue: String

) : OrderValidatorBase() {

    override fun items(): List<PricingMode> {
        val errors = mutableListOf<PricingMode>()
        errors += validatePriceBands()
        errors += validateAgainstLtp()
        errors += validateQuantity()
        errors += validateTriggerTickSize()
        errors += validateLimitTickSize()
        return errors
    }

    /**
     * The lambda, and with it PercentConverter.toFraction, runs only when the trigger is not a
     * multiple of tickSize.
     */
    private fun validateTriggerTickSize(): MutableList<PricingMode> {
        return validateTickSize(triggerPrice, tickSize) { 
            PricingMode.TriggerPriceNotMultipleOfTickSize(PercentConverter.toFraction(tickSize)) 
        }
    }

    private fun validateLimitTickSize(): MutableList<PricingMode> {
        return validateTickSize(limitPrice, tickSize) { 
            PricingMode.LimitPriceNotMultipleOfTickSize(PercentConverter.toFraction(tickSize))
        }
    }

    /**
     * Comparisons are strict: with lower 90, a trigger of 90 passes but 89.95 adds
     * TriggerPriceBelowLowerCircuit(90). Trigger and limit are checked separately, so both can
     * fail at once.
     */
    private fun validatePriceBands(): MutableList<PricingMode> {
        return mutableListOf<PricingMode>().also {
            if (triggerPrice < lowerCircuitLimit) {
                it.add(PricingMode.TriggerPriceBelowLowerCircuit(lowerCircuitLimit))
            }
            if (triggerPrice > upperCircuitLimit) {
                it.add(PricingMode.TriggerPriceAboveUpperCircuit(upperCircuitLimit))
            }
            if (limitPrice < lowerCircuitLimit) {
                it.add(PricingMode.LimitPriceBelowLowerCircuit(lowerCircuitLimit))
            }
            if (limitPrice > upperCircuitLimit) {
                it.add(PricingMode.LimitPriceAboveUpperCircuit(upperCircuitLimit))
            }
        }
    }

    /**
     * For a buy the trigger must lie strictly between LTP and limit: with LTP 100 and limit 110,
     * trigger 105 passes, 100 adds TriggerPriceBelowLtpBuy(100) and 110 adds
     * TriggerPriceAboveLimitPriceBuy(110). A sell reverses both bounds.
     */
    private fun validateAgainstLtp(): MutableList<PricingMode> {
        val ltp = this.ltp
        return mutableListOf<PricingMode>().also {
            if (transactionType == TransactionType.BUY) {
                // An LTP of 0 turns this rule off; the SELL check below is guarded the same way.
                if (triggerPrice <= ltp && ltp != 0f) {
                    it.add(PricingMode.TriggerPriceBelowLtpBuy(ltp))
                }
            }
            if (transactionType == TransactionType.BUY) {
                if (limitPrice != 0f && triggerPrice >= limitPrice) {
                    it.add(PricingMode.TriggerPriceAboveLimitPriceBuy(limitPrice))
                }
            }
            if (transactionType == TransactionType.SELL) {
                if (ltp != 0f && triggerPrice >= ltp) {
                    it.add(PricingMode.TriggerPriceAboveLtpSell(ltp))
                }
            }
            if (transactionType == TransactionType.SELL) {
                if (limitPrice != 0f && triggerPrice <= limitPrice) {
                    it.add(PricingMode.TriggerPriceBelowLimitPriceSell(limitPrice))
                }
            }
        }
    }

    /**
     * In Amount mode the entered text is the amount. Empty or unparsable text becomes 0.0 and is
     * reported as AmountZero. The quantity is then checked only when the amount is positive.
     */
    private fun validateQuantity(): MutableList<PricingMode> {
        // In Quantity mode the entered text is ignored and only qty must be positive. In Amount
        // mode the text "500" with qty 0 gives AmountNotEnough.
        return when (purchaseUnit) {
            QuantityMode.Quantity -> {
                validateQuantity(qty)
            }
            QuantityMode.Amount -> {
                validatePriceAndQuantity(
                    planePurchaseUnitValue.toDoubleOrNull() ?: 0.0,
                    qty
                )
            }
        }.toMutableList()
    }
}
