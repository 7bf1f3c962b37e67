/*
 * Lists the outcomes of checks on amount, quantity, limit price, stop-loss trigger and take-profit
 * inputs. Most cases are singleton objects with no data, and a few are classes holding a Float.
 * None are data classes, so two instances with the same value are not equal, and matching on a
 * class case must use is rather than ==.
 */
package app.delivery

// ─── PricingMode sealed class ────────────────────────────────────────────────
// Singleton modes, plus modes that carry a float value.

sealed class PricingMode {
    object AmountZero  : PricingMode()
    object AmountNotEnough  : PricingMode()
    object QuantityZero  : PricingMode()
    object LimitPriceNotBelowUcl  : PricingMode()
    object LimitPriceNotAboveLcl  : PricingMode()
    object StopLossTriggerBelowLowerCircuit  : PricingMode()
    object StopLossTriggerAboveUpperCircuit  : PricingMode()
    object StopLossTriggerAboveLtp  : PricingMode()
    object StopLossTriggerBelowLtp  : PricingMode()
    object LimitPriceBelowLcl  : PricingMode()
    object LimitPriceAboveUcl  : PricingMode()
    object StopLossTriggerAboveLimitPrice  : PricingMode()
    object StopLossTriggerBelowLimitPrice  : PricingMode()
    object StopLossLimitBelowLowerCircuit  : PricingMode()
    /**
     * Exposes value publicly so that a caller matching this case can read it. The other
     * public-value classes below work the same way.
     */
    class  TriggerPriceBelowLowerCircuit(val value: Float) : PricingMode()
    class  TriggerPriceAboveUpperCircuit(val value: Float) : PricingMode()
    object StopLossLimitAboveUpperCircuit  : PricingMode()
    object TakeProfitBelowLcl  : PricingMode()
    object TakeProfitAboveUcl  : PricingMode()
    object StopLossLimitAboveLtp  : PricingMode()
    object StopLossLimitBelowLtp  : PricingMode()
    object TakeProfitNotAboveLtp  : PricingMode()
    object TakeProfitNotBelowLtp  : PricingMode()
    object StopLossTriggerNotMultipleOfTickSize  : PricingMode()
    object TakeProfitNotMultipleOfTickSize  : PricingMode()
    class  LimitPriceBelowLowerCircuit(val value: Float) : PricingMode()
    object ModeA0 : PricingMode()
    object ModeB0 : PricingMode()
    class  LimitPriceAboveUpperCircuit(val value: Float) : PricingMode()
    class  LimitPriceNotMultipleOfTickSize(val value: Float) : PricingMode()
    /**
     * Here the value is private, so only code inside the class can read it. TriggerPriceBelowLowerCircuit, TriggerPriceAboveUpperCircuit, LimitPriceBelowLowerCircuit,
     * LimitPriceAboveUpperCircuit, LimitPriceNotMultipleOfTickSize and TriggerPriceNotMultipleOfTickSize expose theirs.
     */
    class  TriggerPriceBelowLtpBuy(private val value: Float) : PricingMode()
    /**
     * The Buy and Sell suffixes split each trigger check into a pair, one class per side, rather
     * than one class with a side flag.
     */
    class  TriggerPriceAboveLtpSell(private val value: Float) : PricingMode()
    class  TriggerPriceAboveLimitPriceBuy(private val value: Float) : PricingMode()
    class  TriggerPriceBelowLimitPriceSell(private val value: Float) : PricingMode()
    class  TriggerPriceNotMultipleOfTickSize(val value: Float) : PricingMode()
}
