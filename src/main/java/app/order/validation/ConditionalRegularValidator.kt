/*
 * Validates an order that has only a trigger price and returns every broken rule as PricingMode
 * codes, with an empty list when all checks pass. items() joins four independent checks in a fixed
 * order. Circuit limits are exclusive, so a trigger equal to either limit is rejected.
 */
package app.order.validation

import app.delivery.PricingMode
import app.orderform.TransactionType
import app.orderform.isBuy

class ConditionalRegularValidator(
    private val triggerPrice: Float,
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
        return errors
    }

    private fun validateTriggerTickSize(): MutableList<PricingMode> {
        return validateTickSize(triggerPrice, tickSize) { PricingMode.StopLossTriggerNotMultipleOfTickSize }
    }

    /**
     * If the lower limit is not below the upper, one trigger can add both codes: with both limits
     * at 100, a trigger of 100 does.
     */
    private fun validatePriceBand() : MutableList<PricingMode> {
        return mutableListOf<PricingMode>().also {
            if (triggerPrice <= lowerCircuitLimit) {
                it.add(PricingMode.StopLossTriggerBelowLowerCircuit)
            }
            if (triggerPrice >= upperCircuitLimit) {
                it.add(PricingMode.StopLossTriggerAboveUpperCircuit)
            }
        }
    }

    /**
     * A buy needs the trigger strictly below LTP and a sell needs it strictly above, so with LTP
     * 100 a trigger of 100 fails on either side.
     */
    private fun validateTriggerPriceAgainstLtp() : MutableList<PricingMode> {
        return mutableListOf<PricingMode>().also {
            if (isBuy(transactionType)) {
                if (triggerPrice >= ltp) {
                    it.add(PricingMode.StopLossTriggerAboveLtp)
                }
            }
            if (!isBuy(transactionType)) {
                if (triggerPrice <= ltp) {
                    it.add(PricingMode.StopLossTriggerBelowLtp)
                }
            }
        }
    }
}
