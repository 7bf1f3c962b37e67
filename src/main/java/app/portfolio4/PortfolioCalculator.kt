/*
 * Computes portfolio figures from holdings: today's profit and loss, an unrealised-P&L summary,
 * market value, invested amount and total returns. aggregate runs computeSplit on each holding,
 * sums the three amounts, and then takes one percentage over the summed base. Prices come either
 * from a topic-to-price map or from the RecordFormatter.
 */
package app.portfolio4

import app.format.AmountFormatter
import app.format2.RecordFormatter
import app.pl.FormattedPlVm
import app.pl.TodaysPlVm
import countdown.PositionMath
import holdings2.HoldingsResponse
import holdings2.MismatchInfo

object PortfolioCalculator {

    /**
     * Splits one holding's P&L. The qtyDiff quantity is valued against buyWeight, and the buyPaise
     * quantity against sellWeight. For example, with ltp 110, buyPaise 2, sellPaise 5, buyWeight
     * 100 and sellWeight 105: qtyDiff is 3, todaysPl is 3*10 + 2*5 = 40, tillYesterday is 300,
     * todayAmount is 210 and base is 510.
     */
    private fun computeSplit(
        buyPaise: Long,
        sellPaise: Long,
        ltpPaise: Long,
        buyWeight: Float,
        sellWeight: Float
    ): TodaysPlVm {
        val ltp = AmountFormatter.paiseToRupees(ltpPaise)
        val qtyDiff = sellPaise - buyPaise
        val todaysPl = qtyDiff * (ltp - buyWeight) + buyPaise * (ltp - sellWeight)
        val tillYesterday = qtyDiff * buyWeight
        val todayAmount = buyPaise * sellWeight
        val base = tillYesterday + todayAmount
        val percent = AmountFormatter.percentageOf(todaysPl, base)
        return TodaysPlVm(todaysPl, tillYesterday, todayAmount, percent)
    }

    fun aggregate(
        items: List<HoldingsResponse>,
        instrumentDataProvider: RecordFormatter,
        topicLtpMapping: Map<Long, Long>
    ): TodaysPlVm {
        var totalPl = 0f
        var totalTillYesterday = 0f
        var totalToday = 0f

        for (item in items) {
            val topicName = instrumentDataProvider.toCountFromSnapshot(item)
            // A topic with no price in the map is valued at zero rather than skipped.
            val ltp = topicLtpMapping[topicName] ?: 0L
            val positionQty = item.position?.quantity ?: 0L
            // A negative position quantity is clamped to zero, and a missing position gives zero
            // quantity and zero average price.
            val buyPaise = if (positionQty < 0) 0L else positionQty
            val sellPaise = item.total.quantity
            val buyWeight = instrumentDataProvider.toRatioFromSnapshot(item)
            val sellWeight = item.position?.averagePurchasePrice ?: 0f

            val result = computeSplit(buyPaise, sellPaise, ltp, buyWeight, sellWeight)
            totalPl += result.todaysPl
            totalTillYesterday += result.tillYesterdayAmount
            totalToday += result.todayAmount
        }

        val base = totalTillYesterday + totalToday
        // The percent is taken over the summed base, so larger holdings weigh more. A zero base
        // yields 0 instead of dividing by zero.
        val percent = if (base != 0f) (totalPl / base) * 100 else 0f
        return TodaysPlVm(totalPl, totalTillYesterday, totalToday, percent)
    }

    fun buildSummary(costPaise: Long, quantity: Float, ltpPaise: Long): FormattedPlVm {
        val pnl = PositionMath.calculateUnrealisedPnl(ltpPaise, quantity, costPaise)
        val text = AmountFormatter.formatSignedAmount(pnl)
        // The pair comes as (typography, color), while FormattedPlVm takes text, then color, then
        // typography.
        val (typography, color) = PositionMath.getPnlColorStyle(pnl)
        return FormattedPlVm(text, color, typography)
    }

    fun totalValue(
        items: List<HoldingsResponse>,
        instrumentDataProvider: RecordFormatter
    ): Float {
        var totalValue = 0f
        for (item in items) {
            val ltpPaise: Long = instrumentDataProvider.totalOfList(item.instrumentDetails)
            val ltpRupees: Float = PositionMath.toRupees(ltpPaise)
            // Each holding adds its rupee price times its total quantity, so an empty list gives
            // 0.
            totalValue += ltpRupees.times(item.total.quantity.toFloat())
        }
        return totalValue
    }

    fun totalWeight(items: List<HoldingsResponse>): Float {
        var total = 0f
        for (item in items) {
            total += item.total.investedAmount
        }
        return total
    }

    fun weightOf(item: HoldingsResponse): Float = item.total.investedAmount

    /**
     * Returns the summed returns and their percentage of the total invested amount. For example,
     * quantity 10 at 120 rupees against 1000 invested adds 200.
     */
    fun computeReturns(
        list: List<HoldingsResponse>,
        instrumentDataProvider: RecordFormatter
    ): Pair<Float, Float> {
        var totalReturns = 0f
        for (item in list) {
            val ltpPaise = instrumentDataProvider.toAmountFromSnapshot(item)
            val ltpRupees = AmountFormatter.paiseToRupees(ltpPaise)
            val investedAmount = item.total.investedAmount
            val currentValue = item.total.quantity * ltpRupees
            val currentReturns = currentValue - investedAmount
            totalReturns += currentReturns
        }

        val totalInvested = totalWeight(list)
        val totalReturnsPercentage = AmountFormatter.percentageOf(totalReturns, totalInvested)
        return Pair(totalReturns, totalReturnsPercentage)
    }

    fun isEligible(mismatchInfo: MismatchInfo?): Boolean {
        return false
    }
}
