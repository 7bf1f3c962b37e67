/*
 * Validates an order with three prices (trigger, limit and orderPrice) against circuit limits, LTP
 * and each other, and returns every broken rule as PricingMode codes. items() joins five
 * independent checks. The tick-size checks for all three prices are added inside
 * validatePriceBands rather than called separately. Circuit limits are exclusive throughout. Going
 * by the code, validateTriggerPrice tests orderPrice, while validateLimitPrice tests limitPrice
 * with take-profit codes.
 */
package app.order.validation

import app.delivery.PricingMode
import app.orderform.TransactionType
import app.orderform.isBuy

class ConditionalStopLossValidator(
    private val triggerPrice: Float,
    private val limitPrice: Float,
    private val orderPrice: Float,
    private val ltp: Float,
    private val lowerCircuitLimit: Float,
    private val upperCircuitLimit: Float,
    private val quantity: Long,
    private val transactionType: TransactionType,
    private val tickSize: Int
) : OrderValidatorBase() {

    override fun items(): List<PricingMode> {
        val errors = mutableListOf<PricingMode>()
        errors += validatePriceBands()
        errors += validateLimitPrice()
        errors += validateTriggerPrice()
        errors += validateTriggerPriceAgainstLtp()
        errors += validateQuantity(quantity)
        return errors
    }

    /**
     * orderPrice must lie strictly inside the circuit limits and on the correct side of the
     * trigger, with equality allowed. With trigger 100, a buy at 99 adds
     * StopLossTriggerAboveLimitPrice, a sell at 101 adds StopLossTriggerBelowLimitPrice, and 100
     * passes either way.
     */
    private fun validateTriggerPrice(): MutableList<PricingMode> {
        return mutableListOf<PricingMode>().also {
            if (orderPrice <= lowerCircuitLimit) {
                it.add(PricingMode.LimitPriceBelowLcl)
            } 
            if (orderPrice >= upperCircuitLimit) {
                it.add(PricingMode.LimitPriceAboveUcl)
            } 
            if (isBuy(transactionType)) {
                if (orderPrice < triggerPrice) {
                    it.add(PricingMode.StopLossTriggerAboveLimitPrice)
                }
            } else if (orderPrice > triggerPrice) {
                it.add(PricingMode.StopLossTriggerBelowLimitPrice)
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
     * The result joins the band codes with three tick checks, in the order trigger, orderPrice,
     * limitPrice, so tick errors always follow the band errors.
     */
    private fun validatePriceBands(): List<PricingMode> {
        return mutableListOf<PricingMode>().also {
            if (triggerPrice <= lowerCircuitLimit) {
                it.add(PricingMode.StopLossTriggerBelowLowerCircuit)
            } 
            if (triggerPrice >= upperCircuitLimit) { 
                it.add(PricingMode.StopLossTriggerAboveUpperCircuit)
            }
        } + validateTickSize(
            triggerPrice,
            tickSize
        ) { PricingMode.StopLossTriggerNotMultipleOfTickSize } + validateTickSize(orderPrice, tickSize) {
            PricingMode.LimitPriceNotMultipleOfTickSize(PercentConverter.toFraction(tickSize))
        } + validateTickSize(limitPrice, tickSize) { PricingMode.TakeProfitNotMultipleOfTickSize }
    }

    /**
     * This compares limitPrice, not orderPrice, with LTP. A buy needs the limit strictly above LTP
     * and the trigger strictly below it; a sell reverses both.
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
