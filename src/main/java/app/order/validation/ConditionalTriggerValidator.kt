/*
 * Validates an order with a trigger and a limit price and returns every broken rule as PricingMode
 * codes. items() joins five independent checks in a fixed order. Circuit limits are exclusive for
 * both prices. The limit price is compared with the trigger and never with LTP.
 */
package app.order.validation

import app.delivery.PricingMode
import app.orderform.TransactionType
import app.orderform.isBuy

class ConditionalTriggerValidator(
    private val triggerPrice: Float,
    private val limitPrice: Float,
    private val ltp: Float,
    private val lowerCircuitLimit: Float,
    private val upperCircuitLimit: Float,
    private val quantity: Long,
    private val transactionType: TransactionType,
    private val tickSize: Int
) : OrderValidatorBase() {

    override fun items(): List<PricingMode> {
        val errors = mutableListOf<PricingMode>()
        errors += validatePriceBand()
        errors += validateTriggerPriceAgainstLtp()
        errors += validateQuantity(quantity)
        errors += validateTriggerTickSize()
        errors += validateLimitTickSize()
        return errors
    }

    private fun validateTriggerTickSize(): MutableList<PricingMode> {
        return validateTickSize(triggerPrice, tickSize) { PricingMode.StopLossTriggerNotMultipleOfTickSize }
    }

    /**
     * The limit code carries the converted tick size, while the trigger code carries none.
     */
    private fun validateLimitTickSize(): MutableList<PricingMode> {
        return validateTickSize(limitPrice, tickSize) {
            PricingMode.LimitPriceNotMultipleOfTickSize(PercentConverter.toFraction(tickSize))
        }
    }

    /**
     * Equality fails: with lower 90, a trigger of 90 adds StopLossTriggerBelowLowerCircuit and a
     * limit of 90 adds LimitPriceNotAboveLcl.
     */
    private fun validatePriceBand(): MutableList<PricingMode> {
        return mutableListOf<PricingMode>().also {
            if (triggerPrice <= lowerCircuitLimit) {
                it.add(PricingMode.StopLossTriggerBelowLowerCircuit)
            }
            if (triggerPrice >= upperCircuitLimit) {
                it.add(PricingMode.StopLossTriggerAboveUpperCircuit)
            }
            if (limitPrice <= lowerCircuitLimit) {
                it.add(PricingMode.LimitPriceNotAboveLcl)
            }
            if (limitPrice >= upperCircuitLimit) {
                it.add(PricingMode.LimitPriceNotBelowUcl)
            }
        }
    }

    /**
     * For a buy, the trigger must be below LTP and the limit above the trigger: with LTP 100,
     * trigger 95 and limit 97 pass, while limit 95 adds StopLossTriggerAboveLimitPrice. A sell
     * mirrors both rules.
     */
    private fun validateTriggerPriceAgainstLtp(): MutableList<PricingMode> {
        return mutableListOf<PricingMode>().also {
            if (isBuy(transactionType)) {
                if (triggerPrice >= ltp) {
                    it.add(PricingMode.StopLossTriggerAboveLtp)
                }
                if (limitPrice <= triggerPrice) {
                    it.add(PricingMode.StopLossTriggerAboveLimitPrice)
                }
            }
            if (!isBuy(transactionType)) {
                if (triggerPrice <= ltp) {
                    it.add(PricingMode.StopLossTriggerBelowLtp)
                }
                if (limitPrice >= triggerPrice) {
                    it.add(PricingMode.StopLossTriggerBelowLimitPrice)
                }
            }
        }
    }
}
