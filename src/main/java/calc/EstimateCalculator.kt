/*
 * Estimates the loss or profit of moving from fromValue to toValue for a quantity by picking a
 * RateConverterCalculator from the transaction type. Other types give a zero amount and zero
 * percent.
 */
package calc

import app.orderform.TransactionType

object EstimateCalculator {

    /**
     * buyLossCalculator and sellLossCalculator both wrap DecreaseCalculator; the other two wrap
     * IncreaseCalculator. Which one a branch uses is fixed below, not by its name.
     */
    private val buyLossCalculator = RateConverterCalculator(
        iConverter = DecreaseCalculator.INSTANCE
    )

    private val sellLossCalculator = RateConverterCalculator(
        iConverter = DecreaseCalculator.INSTANCE
    )

    private val buyProfitCalculator = RateConverterCalculator(
        iConverter = IncreaseCalculator.INSTANCE
    )

    private val sellProfitCalculator = RateConverterCalculator(
        iConverter = IncreaseCalculator.INSTANCE
    )

    fun estimateLoss(
        transactionType: TransactionType,
        fromValue: Float,
        toValue: Float,
        quantity: Int
    ): EstimatedLoss {
        return when (transactionType) {
            // For BUY, loss is computed with the increase converter; for SELL, with the decrease
            // converter.
            TransactionType.BUY -> {
                sellProfitCalculator.calculateLoss(fromValue, toValue, quantity)
            }
            TransactionType.SELL -> {
                sellLossCalculator.calculateLoss(fromValue, toValue, quantity)
            }
            else -> EstimatedLoss(0.0, 0f)
        }
    }

    fun estimateProfit(
        transactionType: TransactionType,
        fromValue: Float,
        toValue: Float,
        quantity: Int
    ): EstimatedProfit {
        return when (transactionType) {
            // For BUY, profit is computed with the decrease converter; for SELL, with the increase
            // converter.
            TransactionType.BUY -> {
                buyLossCalculator.calculateProfit(fromValue, toValue, quantity)
            }
            TransactionType.SELL -> {
                buyProfitCalculator.calculateProfit(fromValue, toValue, quantity)
            }
            else -> EstimatedProfit(0.0, 0f)
        }
    }
}
