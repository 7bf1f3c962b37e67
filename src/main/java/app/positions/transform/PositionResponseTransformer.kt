/*
 * Builds the view model for one position row. It also computes the profit and loss shown on that
 * row. A zero net quantity marks the position as closed. A closed position uses the realized
 * figures from the response. An open one has its figures computed by PositionMath from the price
 * it is given. Display text, colors and trend come from the injected presenter and transformers.
 */
package app.positions.transform

import app.positions.Position
import countdown.PositionMath
import com.valdano.veldevia.common.util.TrendType
import holdings.view.PortfolioTitlesTransformer
import portfolio.positions.PortfolioListItemVM
import portfolio.positions.PositionItemListClickVM
import portfolio.positions.TextItemVM
import portfolio.profitloss.PortfolioProfitLossDataTransformer
import app.format.AmountFormatter.paiseToRupees
import profitloss.PortfolioProfitLossPresenter

class PositionResponseTransformer(
    private val positionsProfitLossDataTransformer: PortfolioProfitLossPresenter,
    private val portfolioProfitLossDataTransformer: PortfolioProfitLossDataTransformer,
    private val portfolioTitlesTransformer: PortfolioTitlesTransformer
) {

    /**
     * Returns a pair of total profit or loss and percentage. Both the item and the display title
     * derive from it.
     */
    private fun calculateProfitLoss(ltp: Long, response: Position): Pair<Float, Float> {
        val quantity = response.netInfo.netQuantity
        // Despite its name this holds a Boolean: true when net quantity is zero, meaning the
        // position is closed.
        val totalPnl = PositionMath.isZeroQuantity(response)
        return pickProfitLoss(
            response.averagePrice,
            ltp,
            quantity,
            totalPnl,
            response.realizedPnl,
            response.realizedPnlPercentage,
            response.purchaseCost
        )
    }

    private fun pickProfitLoss(
        avgPrice: Float,
        ltp: Long,
        quantity: Long,
        closed: Boolean,
        realPnl: Float,
        pnlPercent: Float,
        invested: Float
    ): Pair<Float, Float> = if (closed) {
        // A closed position reports its realized P&L and realized percentage unchanged.
        realPnl to pnlPercent
    } else {
        // An open position gets its pair from PositionMath.calculateTotalPnl, using the given
        // price, average price, quantity, realized P&L and purchase cost.
        PositionMath.calculateTotalPnl(ltp, avgPrice, quantity, realPnl, invested)
    }

    private fun toPercentText(value: Float): TrendType = portfolioProfitLossDataTransformer.trendOf(value)

    private fun quantityLabel(response: Position): TextItemVM = TextItemVM("Qty: ${response.netInfo.netQuantity}")

    private fun subtitleLabel(name: String): TextItemVM = TextItemVM(name)

    /**
     * Returns two display strings. The first is the title of the value model for total P&L. The
     * second is the title of buildEmptyValue, which does not depend on the position.
     */
    fun getProfitLossColors(ltp: Long, response: Position): Pair<String, String> {
        val profitLossValues = calculateProfitLoss(ltp, response)
        val totalPnl = profitLossValues.first
        val percentPnl = profitLossValues.second
        val totalPnlText = positionsProfitLossDataTransformer.buildValueModel(totalPnl)
        val percentPnlText = positionsProfitLossDataTransformer.buildEmptyValue()
        return Pair(totalPnlText.title, percentPnlText.title)
    }

    fun transformPosition(
        response: Position,
        ltp: Long,
        exchangeId: Long,
        symbol: String,
        name: String
    ): PortfolioListItemVM {
        // The value received as exchangeId is used as the price for P&L here. It is also stored as
        // ltp and, through paiseToRupees, formatted as ltpText.
        val profitLossValues = calculateProfitLoss(exchangeId, response)
        val totalPnl = profitLossValues.first
        val percentPnl = profitLossValues.second
        // This repeats the same calculation with the same arguments, so the displayed title always
        // matches totalPnl.
        val profitLossColors = getProfitLossColors(exchangeId, response)
        val totalPnlValueColor = profitLossColors.first
        val percentPnlValueColor = profitLossColors.second
        val rawItemInvestment = paiseToRupees(exchangeId)
        // A single zero-quantity check drives several fields at once: the blank average price
        // text, the ltpText formatting flag, the click model, the dimmed alpha and isClosed.
        val isQuantityZero = PositionMath.isZeroQuantity(response)
        return PortfolioListItemVM(
            title = subtitleLabel(name),
            detailedSubTitle = quantityLabel(response),
            compactSubTitle = portfolioTitlesTransformer.buildTitle(response.netInfo.netQuantity),
            displayingProfit = totalPnlValueColor,
            displayingProfitColor = positionsProfitLossDataTransformer.getColor(totalPnl),
            displayingPercentProfit = "",
            profit = totalPnl,
            percentProfit = percentPnl,
            realizedPL = response.realizedPnl,
            realizedPLPercentage = response.realizedPnlPercentage,
            averagePrice = response.averagePrice,
            investedAmount = PositionMath.getItemInvestment(response),
            totalPurchaseCost = response.purchaseCost,
            averagePriceText = if (isQuantityZero) "" else PositionMath.formatToTwoDecimal2(response.averagePrice),
            symbol = name,
            positionProductType = response.positionProductType,
            ppRefId = response.ppRefId,
            boltId = ltp,
            ltp = exchangeId,
            ltpText = positionsProfitLossDataTransformer.formatValue(
                rawItemInvestment,
                isQuantityZero
            ),
            netQuantity = response.netInfo.netQuantity,
            onClickVM = PositionItemListClickVM(
                symbol,
                response.positionProductType,
                response.ppRefId,
                isQuantityZero,
                name
            ),
            alpha = when {
                // Closed positions are drawn slightly faded.
                isQuantityZero -> 0.8f
                else -> 1.0f
            },
            isClosed = isQuantityZero,
            status = toPercentText(totalPnl)
        )
    }
}
