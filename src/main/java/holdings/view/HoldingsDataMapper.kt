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
 * Maps one HoldingsResponse to a single PortfolioListItemVM row. Profit figures come from the
 * summed LTP of the instrument details, set against the snapshot total's invested amount and
 * quantity.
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
        return portfolioTitlesTransformer.buildTitle(
            holdingsSnapshot.total.quantity()
        )
    }

    // ── PnL computation ──────────────────────────────────────────────────────
    private fun computeProfitLoss(
        totalLtp:        Long,
        holdingsSnapshot: HoldingsResponse,
    ): Pair<Float, Float> {
        // Returns (profit, percent) for the whole snapshot, with the summed LTP as current value
        // and the total's invested amount and quantity as the base.
        return PositionMath.getPnlAndPercent(
            totalLtp        = totalLtp,
            averagePrice    = holdingsSnapshot.total.invested(),
            totalQuantity = holdingsSnapshot.total.quantity(),
        )
    }

    // ── Profit/loss view pair ────────────────────────────────────────────────
    private fun buildProfitLossPair(
        totalLtp:        Long,
        holdingsSnapshot: HoldingsResponse,
    ): Pair<String, String> {
        // Only the absolute profit is formatted here; the percentage is dropped.
        val (profit, _) = computeProfitLoss(totalLtp, holdingsSnapshot)
        val valueText    = positionsProfitLossDataTransformer.buildValueModel(profit)
        // The second text is the transformer's placeholder, shown when no profit value is
        // displayed.
        val emptyText    = positionsProfitLossDataTransformer.buildEmptyValue()
        return Pair(valueText.title, emptyText.title)
    }

    // ── Profit color ─────────────────────────────────────────────────────────
    private fun resolveProfitColor(
        profit:     Float,
        isEligible: Boolean,
    ): TrendType {
        // Eligible rows always get the neutral Default trend whatever the profit's sign; otherwise
        // trendOf(profit) decides the colour.
        return if (isEligible) TrendType.Default
        else portfolioProfitLossDataTransformer.trendOf(profit)
    }



    // ── value text ───────────────────────────────────────────
    private fun buildQtyInvestedText(holdingsSnapshot: HoldingsResponse): TextItemVM {
        return TextItemVM(
            "Qty: ${holdingsSnapshot.total.quantity()}" +
            "  |  Invt: ${AmountFormatter.formatAmountFloat(holdingsSnapshot.total.invested())}"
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
        // Summed as a Long and later formatted with formatPaiseToTwoDecimal, so this total is
        // handled as paise.
        val totalLtp: Long = instrumentDataProvider.totalOfList(instrumentRecords)
        val (profit, percentProfit) = computeProfitLoss(totalLtp, holdingsSnapshot)
        // computeProfitLoss runs again inside this call with the same inputs, so this text and
        // profitValue stay in step.
        val (profitValueText, profitEmptyText) = buildProfitLossPair(totalLtp, holdingsSnapshot)

        // Eligibility depends only on the snapshot's mismatch status. It drives both the profit
        // colour and whether ineligibleTitle applies.
        val isEligible = PortfolioCalculator.isEligible(
            reconciliationStatus = holdingsSnapshot.mismatch
        )

        // Today's PnL fields are always 0f, symbolName is always empty and optionsAvailable is
        // always false for rows built here.
        return PortfolioListItemVM(
            valueText = buildValueText(holdingsSnapshot),
            qtyInvestedText = buildQtyInvestedText(holdingsSnapshot),
            sharesText = buildSharesTitle(holdingsSnapshot),
            profitValueText = profitValueText,
            profitColor = positionsProfitLossDataTransformer.getColor(profit),
            profitEmptyText= profitEmptyText,
            profitValue= profit,
            percentage =percentProfit,
            todaysPnL= 0f,
            todaysPnLPercentage= 0f,
            averagePrice = holdingsSnapshot.total.ltp(),
            totalInvested = holdingsSnapshot.total.invested(),
            quantity = holdingsSnapshot.total.invested(),
            ltpStr       = PositionMath.formatToTwoDecimal2(holdingsSnapshot.total.ltp()),
            exchange    = instrumentDataProvider.joinedFromList(instrumentRecords),
            symbolName   = "",
            assetKey    = holdingsSnapshot.ppRefId,
            isin = instrumentDataProvider.sumOfList(instrumentRecords),
            totalLTP =totalLtp,
            totalLTPStr =PositionMath.formatPaiseToTwoDecimal(totalLtp),
            totalQty =holdingsSnapshot.total.quantity(),
            holdingsItem = HoldingsItemVM(
                ppRefId = holdingsSnapshot.ppRefId,
                mismatchCount = instrumentDataProvider.toCountFromSnapshot(holdingsSnapshot),
                sources = instrumentDataProvider.joinedFromList(instrumentRecords),
            ),
            total =1f,
            optionsAvailable = false,
            profitLossColor = resolveProfitColor(profit, isEligible),
            isEligible = isEligible,
            ineligibleTitle = holdingsConfig.resetDiscrepancyErrorMessage(),
        )
    }
}
