/*
 * Validates an order that has only a trigger price and returns every broken rule as PricingMode
 * codes, most of them carrying the bound involved. items() joins four independent checks in a
 * fixed order: circuit limits, LTP, quantity, then tick size. Circuit limits are inclusive, so a
 * trigger equal to a limit passes. Quantity is checked directly or through an entered amount,
 * depending on purchaseUnit.
 */
package app.order.validation

import app.delivery.PricingMode
import app.orderform.QuantityMode
import app.orderform.TransactionType

data class ConditionalMarketOrderValidator(
    private val qty: Long,
    private val disclosedQty: Int,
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
        errors += validateAgainstValidCircuitLimits()
        errors += validateAgainstLtp()
        errors += validateQuantity()
        errors += validateTriggerTickSize()
        return errors
    }

    private fun validateTriggerTickSize(): MutableList<PricingMode> {
        return validateTickSize(triggerPrice, tickSize) { PricingMode.TriggerPriceNotMultipleOfTickSize(PercentConverter.toFraction(tickSize)) }
    }

    /**
     * Comparisons are strict: with upper 110, a trigger of 110 passes and 110.05 adds
     * TriggerPriceAboveUpperCircuit(110).
     */
    private fun validateAgainstValidCircuitLimits() : MutableList<PricingMode> {
        return mutableListOf<PricingMode>().also {
            if (triggerPrice < lowerCircuitLimit) {
                it.add(PricingMode.TriggerPriceBelowLowerCircuit(lowerCircuitLimit))
            }
            if (triggerPrice > upperCircuitLimit) {
                it.add(PricingMode.TriggerPriceAboveUpperCircuit(upperCircuitLimit))
            }
        }
    }

    /**
     * There is no zero-LTP guard: with LTP 0, a BUY trigger of 0 fails and any positive trigger
     * passes. With LTP 100, a BUY trigger of 100 adds TriggerPriceBelowLtpBuy(100) and a SELL
     * trigger of 100 adds TriggerPriceAboveLtpSell(100).
     */
    private fun validateAgainstLtp() : MutableList<PricingMode> {
        return mutableListOf<PricingMode>().also {
            if (transactionType == TransactionType.BUY && triggerPrice <= ltp) {
                it.add(PricingMode.TriggerPriceBelowLtpBuy(ltp))
            }
            if (transactionType == TransactionType.SELL && triggerPrice >= ltp) {
                it.add(PricingMode.TriggerPriceAboveLtpSell(ltp))
            }
        }
    }

    /**
     * In Amount mode, empty or unparsable text counts as 0.0 and yields AmountZero. The
     * quantity is checked only when the amount is positive.
     */
    private fun validateQuantity(): MutableList<PricingMode> {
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
