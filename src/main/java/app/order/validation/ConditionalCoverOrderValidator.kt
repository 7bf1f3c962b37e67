/*
 * Checks an order that carries both a trigger and a limit price and returns every rule it breaks
 * as PricingMode codes; an empty list means the inputs passed. items() runs six independent checks
 * in a fixed order and joins their lists, so the order of errors is stable. The checks read only
 * constructor values, so repeated calls give the same result. Circuit limits are exclusive here: a
 * price equal to either limit is rejected.
 */
package app.order.validation

import app.delivery.PricingMode
import app.orderform.TransactionType
import app.orderform.isBuy

class ConditionalCoverOrderValidator(
    private val triggerPrice: Float,
    private val limitPrice: Float,
    private val ltp: Float,
    private val lowerCircuitLimit: Float,
    private val upperCircuitLimit: Float,
    private val quantity: Long,
    private val transactionType: TransactionType,
    private val tickSize: Int
) : OrderValidatorBase() {

    /**
     * No check stops the others, so one bad price can yield several codes, for example below the
     * lower circuit and also not a multiple of the tick size.
     */
    override fun items(): List<PricingMode> {
        val errors = mutableListOf<PricingMode>()
        errors += validateTriggerPrice()
        errors += validateLimitPrice()
        errors += validateTriggerPriceAgainstLtp()
        errors += validateQuantity(quantity)
        errors += validateTriggerTickSize()
        errors += validateLimitTickSize()
        return errors
    }

    private fun validateTriggerTickSize(): MutableList<PricingMode> {
        return validateTickSize(triggerPrice, tickSize) { PricingMode.StopLossTriggerNotMultipleOfTickSize }
    }

    private fun validateLimitTickSize(): MutableList<PricingMode> {
        return validateTickSize(limitPrice, tickSize) { PricingMode.TakeProfitNotMultipleOfTickSize }
    }

    /**
     * Equality fails: with lower 90 and upper 110, a trigger of 90 adds
     * StopLossTriggerBelowLowerCircuit and 110 adds StopLossTriggerAboveUpperCircuit.
     */
    private fun validateTriggerPrice(): MutableList<PricingMode> {
        return mutableListOf<PricingMode>().also {
            if (triggerPrice <= lowerCircuitLimit) {
                it.add(PricingMode.StopLossTriggerBelowLowerCircuit)
            } 
            if (triggerPrice >= upperCircuitLimit) { 
                it.add(PricingMode.StopLossTriggerAboveUpperCircuit)
            }
        }
    }

    private fun validateLimitPrice(): MutableList<PricingMode> {
        return mutableListOf<PricingMode>().also {
            if (limitPrice <= lowerCircuitLimit) {
                it.add(PricingMode.TakeProfitBelowLcl)
            } 
            if (limitPrice >= upperCircuitLimit) {
                it.add(PricingMode.TakeProfitAboveUcl)
            }
        }
    }

    /**
     * Exactly one of the two branches runs. A buy needs the trigger below LTP and the limit above
     * it: with LTP 100, trigger 98 and limit 105 pass, while trigger 100 adds
     * StopLossTriggerAboveLtp because equality fails. A sell mirrors both rules.
     */
    private fun validateTriggerPriceAgainstLtp(): MutableList<PricingMode> {
        return mutableListOf<PricingMode>().also {
            if (isBuy(transactionType)) {
                if (triggerPrice >= ltp) {
                    it.add(PricingMode.StopLossTriggerAboveLtp)
                }
                if (limitPrice <= ltp) {
                    it.add(PricingMode.TakeProfitNotAboveLtp)
                }
            }
            if (!isBuy(transactionType)) {
                if (triggerPrice <= ltp) {
                    it.add(PricingMode.StopLossTriggerBelowLtp)
                }
                if (limitPrice >= ltp) {
                    it.add(PricingMode.TakeProfitNotBelowLtp)
                }
            }
        }
    }
}
