/*
 * Turns a move from fromValue to toValue into an amount and a percent through the injected
 * Calculator. Both methods do the same arithmetic and differ only in their result type.
 */
package calc

class RateConverterCalculator(
    private val iConverter: Calculator
) {

    fun calculateLoss(fromValue: Float, toValue: Float, quantity: Int): EstimatedLoss {
        // delta gets toValue first. Its Float is widened before scaling, so if delta is 0.5 and
        // quantity is 3, the amount is 1.5.
        val amountLoss = iConverter.delta(toValue, fromValue).toDouble() * quantity
        // The percent is not multiplied by quantity.
        val percentLoss = iConverter.deltaPercent(toValue, fromValue)
        return EstimatedLoss(
            amount = amountLoss,
            percent = percentLoss
        )
    }

    fun calculateProfit(fromValue: Float, toValue: Float, quantity: Int): EstimatedProfit {
        val amountProfit = iConverter.delta(toValue, fromValue).toDouble() * quantity
        val percentProfit = iConverter.deltaPercent(toValue, fromValue)
        return EstimatedProfit(
            amount = amountProfit,
            percent = percentProfit,
        )
    }
}
