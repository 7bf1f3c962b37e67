/*
 * Turns one holdings snapshot into a single portfolio list row. loadHoldings reads the snapshot's
 * instrument records and has the record formatter total them into an ltp. It passes that ltp and
 * the snapshot totals to PositionMath to get profit and percent. The two profit/loss transformers
 * then turn those results into text, colour and trend. The class keeps no state between calls, and
 * each builder reads only what it is handed, so rows for different snapshots can be built in any
 * order.
 */
package holdings.view

import app.format.AmountFormatter
import app.format2.RecordFormatter
import app.portfolio4.PortfolioCalculator
import countdown.PositionMath
import holdings.HoldingsPreferences
import holdings2.HoldingsResponse
import com.valdano.veldevia.common.util.TrendType
import portfolio.positions.HoldingsItemVM
import portfolio.positions.PortfolioListItemVM
import portfolio.positions.TextItemVM
import portfolio.profitloss.PortfolioProfitLossDataTransformer
import profitloss.PortfolioProfitLossPresenter

/**
 * Every collaborator is injected and only read. instrumentDataProvider supplies the ltp total, the
 * joined symbol text, the boltId sum and the click amount. The presenter supplies the value text
 * and colour, and the data transformer supplies the trend.
 */
class HoldingsDataMapper(
    private val instrumentDataProvider: RecordFormatter,
    private val positionsProfitLossDataTransformer: PortfolioProfitLossPresenter,
    private val portfolioProfitLossDataTransformer: PortfolioProfitLossDataTransformer,
    private val portfolioTitlesTransformer: PortfolioTitlesTransformer,
    private val holdingsConfig: HoldingsPreferences,
) : HoldingsMapper {

    // ── Title builder ────────────────────────────────────────────────────────
    private fun buildSharesTitle(holdingsSnapshot: HoldingsResponse): TextItemVM {
        // The compact subtitle shows only the share count, so a total quantity of exactly 1 reads
        // in the singular and any other value, 0 included, in the plural.
        return portfolioTitlesTransformer.buildTitle(
            holdingsSnapshot.total.quantity
        )
    }

    // ── PnL computation ──────────────────────────────────────────────────────
    private fun computeProfitLoss(
        totalLtp:        Long,
        holdingsSnapshot: HoldingsResponse,
    ): Pair<Float, Float> {
        // The snapshot's invested amount goes into the avgPrice slot next to the summed ltp, and
        // the returned pair is profit first and percent second.
        return PositionMath.getPnlAndPercent(
            ltp        = totalLtp,
            avgPrice    = holdingsSnapshot.total.investedAmount,
            quantity = holdingsSnapshot.total.quantity,
        )
    }

    // ── Profit/loss view pair ────────────────────────────────────────────────
    private fun buildProfitLossPair(
        totalLtp:        Long,
        holdingsSnapshot: HoldingsResponse,
    ): Pair<String, String> {
        // Only the profit half is used here; the percent is dropped.
        val (profit, _) = computeProfitLoss(totalLtp, holdingsSnapshot)
        val valueText    = positionsProfitLossDataTransformer.buildValueModel(profit)
        // The second string is the presenter's empty value, which loadHoldings puts in the row's
        // percent-profit slot.
        val emptyText    = positionsProfitLossDataTransformer.buildEmptyValue()
        return Pair(valueText.title, emptyText.title)
    }

    // ── Profit color ─────────────────────────────────────────────────────────
    private fun resolveProfitColor(
        profit:     Float,
        isEligible: Boolean,
    ): TrendType {
        // An eligible snapshot keeps the neutral Default trend whatever the sign of profit;
        // otherwise the trend follows the profit alone.
        return if (isEligible) TrendType.Default
        else portfolioProfitLossDataTransformer.trendOf(profit)
    }



    // ── value text ───────────────────────────────────────────
    private fun buildQtyInvestedText(holdingsSnapshot: HoldingsResponse): TextItemVM {
        // Plain concatenation, so quantity 10 reads "Qty: 10  |  Invt: " followed by whatever
        // formatAmountFloat gives for the invested amount.
        return TextItemVM(
            "Qty: ${holdingsSnapshot.total.quantity}" +
            "  |  Invt: ${AmountFormatter.formatAmountFloat(holdingsSnapshot.total.investedAmount)}"
        )
    }

    private fun buildValueText(holdingsSnapshot: HoldingsResponse):TextItemVM {
        return TextItemVM(instrumentDataProvider.joinedFromList(holdingsSnapshot.instrumentDetails))
    }

    // ── Main mapper ──────────────────────────────────────────────────────────
    override suspend fun loadHoldings(
        holdingsSnapshot: HoldingsResponse,
    ): PortfolioListItemVM {

        val instrumentRecords = holdingsSnapshot.instrumentDetails
        // Computed once and reused for the P&L, ltp and ltpText, so all three describe the same
        // total.
        val totalLtp: Long = instrumentDataProvider.totalOfList(instrumentRecords)
        val (profit, percentProfit) = computeProfitLoss(totalLtp, holdingsSnapshot)
        // Recomputes the P&L from the same totalLtp and snapshot instead of reusing the profit
        // from the line above.
        val (profitValueText, profitEmptyText) = buildProfitLossPair(totalLtp, holdingsSnapshot)

        // This one flag sets both the row's trend and its mismatch field.
        val isEligible = PortfolioCalculator.isEligible(
            mismatchInfo = holdingsSnapshot.mismatch
        )

        // The realised P&L fields are always 0f, the product type is always empty and isClosed is
        // always false for rows built here.
        return PortfolioListItemVM(
            title = buildValueText(holdingsSnapshot),
            detailedSubTitle = buildQtyInvestedText(holdingsSnapshot),
            compactSubTitle = buildSharesTitle(holdingsSnapshot),
            displayingProfit = profitValueText,
            displayingProfitColor = positionsProfitLossDataTransformer.getColor(profit),
            displayingPercentProfit= profitEmptyText,
            profit= profit,
            percentProfit =percentProfit,
            realizedPL= 0f,
            realizedPLPercentage= 0f,
            averagePrice = holdingsSnapshot.total.averagePurchasePrice,
            investedAmount = holdingsSnapshot.total.investedAmount,
            totalPurchaseCost = holdingsSnapshot.total.investedAmount,
            averagePriceText       = PositionMath.formatToTwoDecimal2(holdingsSnapshot.total.averagePurchasePrice),
            symbol    = instrumentDataProvider.joinedFromList(instrumentRecords),
            positionProductType   = "",
            ppRefId    = holdingsSnapshot.ppRefId,
            boltId = instrumentDataProvider.sumOfList(instrumentRecords),
            ltp =totalLtp,
            ltpText =PositionMath.formatPaiseToTwoDecimal(totalLtp),
            netQuantity =holdingsSnapshot.total.quantity,
            onClickVM = HoldingsItemVM(
                ppRefId = holdingsSnapshot.ppRefId,
                amount = instrumentDataProvider.toCountFromSnapshot(holdingsSnapshot),
                name = instrumentDataProvider.joinedFromList(instrumentRecords),
            ),
            alpha =1f,
            isClosed = false,
            status = resolveProfitColor(profit, isEligible),
            mismatch = isEligible,
            mismatchMessage = holdingsConfig.resetDiscrepancyErrorMessage(),
        )
    }
}
