/*
 * Holds checks shared by the order validators. Each returns a fresh list that is empty when the
 * value passes, so subclasses can join the results.
 */
package app.order.validation

import app.delivery.PricingMode

abstract class OrderValidatorBase : ListSource<PricingMode> {
    
    /**
     * A non-positive amount reports only AmountZero, and the quantity is then not checked.
     */
    fun validatePriceAndQuantity(price: Double, quantity: Long): List<PricingMode> {
        return mutableListOf<PricingMode>().also {
            if (price <= 0) {
                it.add(PricingMode.AmountZero)
            } else if (quantity < 1) {
                it.add(PricingMode.AmountNotEnough)
            }
        }
    }

    /**
     * 10.05 times 100 may not come out as exactly 1005 in float; rounding restores 1005, which
     * passes for tick 5. 10.07 gives 1007 and fails. A tick of 0 turns the check off.
     */
    fun validateTickSize(price: Float, tickSize: Int, error: () -> PricingMode): MutableList<PricingMode> {
        return mutableListOf<PricingMode>().also {
            // price is taken in hundredths and must be a multiple of the tick size
            val priceFraction = Math.round(price * 100L)
            if (tickSize != 0 && priceFraction % tickSize != 0) {
                it.add(error())
            }
        }
    }

    fun validateQuantity(quantity: Long): List<PricingMode> {
        return mutableListOf<PricingMode>().also {
            if (quantity <= 0) {
                it.add(PricingMode.QuantityZero)
            }
        }
    }
}
