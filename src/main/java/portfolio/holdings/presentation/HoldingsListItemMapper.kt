/*
 * Turns one HoldingsResponse, together with live price and day-change values and click callbacks,
 * into a HoldingsListItemUiModel for a holdings list row. toHoldingsListItemUiModel is the only
 * entry point, and each private builder fills one section: instrument header, summary stats,
 * action buttons, history menu, profit/loss graph and an optional today's-purchase block. No
 * mutable state is kept between calls; every call builds fresh lists. The Context is used only to
 * resolve string resources. The today's-purchase block is present only when the response carries a
 * position with a positive quantity.
 */
package portfolio.holdings.presentation

import android.content.Context
import app.ape.base.ProfitLossVm
import app.dashboard.MenuAction
import app.format.AmountFormatter
import app.format2.RecordFormatter
import app.pl.FormattedPlVm
import app.portfolio3.PortfolioIcons
import app.portfolio4.PortfolioCalculator
import app.trade.PortfolioGridDataProvider
import app.trade.PortfolioUiElementsProvider
import app.ui.theme.ColorToken
import countdown.PositionMath
import holdings2.HoldingPosition
import holdings2.HoldingsResponse
import typography.Amount
import holdings.exit.model.HoldingsListItemUiModel
import holdings.exit.model.PurchaseDetailsUiModel
import holdings.exit.model.TodaysPurchaseUiModel
import portfolio.metric.PortfolioMetric
import portfolio.model.ActionList
import portfolio.model.PortfolioClickVM
import portfolio.model.PortfolioExitGridItemVM
import portfolio.model.PortfolioExitHeader
import portfolio.model.PortfolioExitGridText as PortfolioExitTitle2
import portfolio.positions.PortfolioListOrderVM
import app.portfolio3.R
import portfolio.model.StatsList
import portfolio.profitloss.PortfolioSummaryMapper

/**
 * Implements BatchConfig through toHoldingsListItemUiModel, and reads all formatting and element
 * construction from the injected providers.
 */
class HoldingsListItemMapper(
    private val portfolioGridDataProvider: PortfolioGridDataProvider,
    private val instrumentDataProvider: RecordFormatter,
    private val portfolioUiElementsProvider: PortfolioUiElementsProvider,
    private val context: Context,
    private val holdingsProfitLossDataTransformer: PortfolioSummaryMapper
) : BatchConfig {

    // Create CTA buttons using PortfolioUiElementsProvider
    private fun createCtaButtons(onCTAClicks: List<(String) -> Unit>): ActionList {
        // Every callback in onCTAClicks is handed to the provider, and the buttons are always
        // created as active.
        return portfolioUiElementsProvider.createActions(onCTAClicks, isActive = true)
    }


    /**
     * lastPrice, dayChange and dayChangePercent arrive as live values from the caller. This method
     * asks for the full metric set from PortfolioMetric.
     */
    private fun createSummary(
        holdingsListItemResponse: HoldingsResponse,
        lastPrice: Long,
        dayChange: Float,
        dayChangePercent: Float
    ): StatsList {
        val quantity = holdingsListItemResponse.total.quantity
        val averagePrice = holdingsListItemResponse.total.averagePurchasePrice
        val investedValue = holdingsListItemResponse.total.investedAmount
        // Quantity, average price and invested value come from the response totals, while price
        // and day change are the live values passed in.
        return portfolioGridDataProvider.createRows(
            lastPrice,
            dayChange,
            dayChangePercent,
            quantity,
            averagePrice,
            investedValue,
            PortfolioMetric.fullMetrics()
        )
    }

    /**
     * Delegates to PortfolioCalculator.buildSummary. It is used twice, for the purchase profit
     * amount and for the returns cell, both times with the same quantity, average and price.
     */
    private fun createProfitLossValue(
        quantity: Long,
        avgPrice: Float,
        lastPrice: Long
    ): FormattedPlVm {
        return PortfolioCalculator.buildSummary(quantity, avgPrice, lastPrice)
    }

    private fun createInstrumentInfo(
        holdingsListItemResponse: HoldingsResponse,
        price: String
    ): PortfolioExitHeader {
        // Percent change, title and side all derive from instrumentDetails, while the badge uses
        // the whole response. The price arrives already formatted by the caller.
        val percentChange = instrumentDataProvider.joinedFromList(holdingsListItemResponse.instrumentDetails)
        val title = instrumentDataProvider.summaryOfList(holdingsListItemResponse.instrumentDetails)
        val side = instrumentDataProvider.formatList(holdingsListItemResponse.instrumentDetails)
        val badge = instrumentDataProvider.toLabelFromSnapshot(holdingsListItemResponse)

        return portfolioUiElementsProvider.createCard(percentChange, title, side, badge, price)
    }

    private fun createChart(
        holdingsListItemResponse: HoldingsResponse,
        dayChange: Float,
        dayChangePercent: Float,
        lastPrice: Long
    ): ProfitLossVm {
        // Aggregates over a one-element list. The price map has a single entry, keyed by
        // toCountFromSnapshot of this response and holding lastPrice, so the aggregate uses the
        // live price passed in.
        val todayPnl = PortfolioCalculator.aggregate(
            items = listOf(holdingsListItemResponse),
            instrumentDataProvider = instrumentDataProvider,
            topicLtpMapping = mapOf(instrumentDataProvider.toCountFromSnapshot(holdingsListItemResponse) to lastPrice)
        )
        // Combines the aggregated value with the caller's day change and percent into the graph's
        // ProfitLossVm.
        val profitLossSummary =
            holdingsProfitLossDataTransformer.toSummary(dayChange, dayChangePercent, todayPnl)
        return profitLossSummary
    }

    /**
     * Builds a one-entry overflow menu whose action passes this holding's ppRefId to the fourth
     * callback.
     */
    private fun createHistoryAction(
        onCTAClicks: List<(String) -> Unit>,
        ppRefId: String
    ): List<MenuAction> {
        return listOf(
            MenuAction(
                context.getString(R.string.detailed_activity_history),
                PortfolioIcons.activityHistoryIcon
            ) {
                    // getOrNull makes a short list harmless: with only three callbacks the lookup
                    // yields null and tapping the menu item does nothing.
                    onCTAClicks.getOrNull(3)?.invoke(ppRefId)
                }
        )
    }

    /**
     * Returns null, and so hides the section, when the response has no position or when the
     * position's quantity is zero or negative.
     */
    private fun createTodaysPurchase(
        holdingsListItemResponse: HoldingsResponse,
        addClick: PortfolioClickVM?,
        exitClick: PortfolioClickVM?,
        investedValue: Long,
        lastPrice: Long
    ): TodaysPurchaseUiModel? {
        // The list is built before the null check, and add is placed ahead of exit. Null click
        // models are dropped, so the list can hold zero, one or two entries.
        val allActions = mutableListOf<PortfolioClickVM>()

        val position = holdingsListItemResponse.position ?: return null

        val netQty = position.quantity
        val avgBuyPrice = position.averagePurchasePrice
        // Only positive quantities qualify. For example, quantity 0 skips this block and reaches
        // the final return null.
        if (netQty > 0) {
            if (addClick != null) {
                allActions.add(addClick)
            }
            if (exitClick != null) {
                allActions.add(exitClick)
            }
            // The label joins quantity and average price. A position of 5 units gives "5 units @ "
            // followed by PositionMath.formatToTwoDecimal2 of the average.
            return TodaysPurchaseUiModel(
                todaysPurchaseTitle = context.getString(R.string.todays_purchase),
                settlementLabel = context.getString(R.string.yet_to_be_settled),
                purchaseDetails = PurchaseDetailsUiModel(
                    quantityAndPriceLabel = "$netQty units @ ${
                        PositionMath.formatToTwoDecimal2(
                            avgBuyPrice
                        )
                    }",
                    profitAmount = createProfitLossValue(netQty, avgBuyPrice, lastPrice)
                ),
                purchaseMetrics = createPurchaseDetails(
                    position = position,
                    netQty = netQty,
                    investedValue = investedValue,
                    lastPrice = lastPrice,
                    ratio = instrumentDataProvider.toRatioFromSnapshot(holdingsListItemResponse)
                ),
                todaysPurchaseClickVMs = allActions
            )
        }
        return null
    }

    /**
     * Builds three grid cells in a fixed order: quantity, average price, then returns.
     */
    private fun createPurchaseDetails(
        position: HoldingPosition,
        netQty: Long,
        investedValue: Long,
        lastPrice: Long,
        ratio: Float
    ): StatsList {
        val purchaseDetailsList = mutableListOf<PortfolioExitGridItemVM>()

        // Title cells share the tertiary style and data cells the primary style. The returns cell
        // instead takes its typography and color from the FormattedPlVm.
        val titleStyle = Amount.BODY_TER_REGULAR
        val titleColor = ColorToken.TEXT_TERTIARY
        val dataStyle = Amount.BODY_SECONDARY_STRONG
        val dataColor = ColorToken.TEXT_PRIMARY

        // This is the same average the caller read as avgBuyPrice, so the returns here match the
        // purchase profit amount.
        val avg = position.averagePurchasePrice
        // Calculate returns based only on today's purchase position
        val returns = createProfitLossValue(netQty, avg, lastPrice)

        purchaseDetailsList.add(
            PortfolioExitGridItemVM(
                title = PortfolioExitTitle2(
                    value = context.getString(R.string.quantity),
                    amount = titleStyle,
                    color = titleColor
                ),
                subTitle = PortfolioExitTitle2(
                    value = "${position.quantity}",
                    amount = dataStyle,
                    color = dataColor
                )
            )
        )


        purchaseDetailsList.add(
            PortfolioExitGridItemVM(
                title = PortfolioExitTitle2(
                    value = context.getString(R.string.avg_price),
                    amount = titleStyle,
                    color = titleColor
                ),
                subTitle = PortfolioExitTitle2(
                    value = PositionMath.formatToTwoDecimal2(avg),
                    amount = dataStyle,
                    color = dataColor
                )
            )
        )
        // The returns text, typography and color all come from createProfitLossValue rather than
        // from the shared data style.
        purchaseDetailsList.add(
            PortfolioExitGridItemVM(
                title = PortfolioExitTitle2(
                    value = context.getString(R.string.returns),
                    amount = titleStyle,
                    color = titleColor
                ),
                subTitle = PortfolioExitTitle2(
                    value = returns.text,
                    amount = returns.typography,
                    color = returns.color
                ),
            )
        )

        return StatsList(purchaseDetailsList)
    }

    /**
     * Builds the row's sections in argument order, and each builder reads from the same response.
     */
    override fun toHoldingsListItemUiModel(
        holdingsListItemResponse: HoldingsResponse,
        onCTAClicks: List<(String) -> Unit>,
        addClick: PortfolioClickVM?,
        exitClick: PortfolioClickVM?,
        lastPrice: Long,
        dayChange: Float,
        dayChangePercent: Float,
        openOrdersVm: List<PortfolioListOrderVM>
    ): HoldingsListItemUiModel {

        // lastPrice goes through AmountFormatter.formatPaiseAsRupees only for the header text. The
        // summary, graph and purchase builders receive the raw Long.
        return HoldingsListItemUiModel(
            instrument = createInstrumentInfo(
                holdingsListItemResponse,
                price = AmountFormatter.formatPaiseAsRupees(lastPrice)
            ),
            summary = createSummary(
                holdingsListItemResponse,
                lastPrice,
                dayChange,
                dayChangePercent
            ),
            actionButtons = createCtaButtons(onCTAClicks),
            moreActionCTAs = createHistoryAction(onCTAClicks, holdingsListItemResponse.ppRefId),
            graph = createChart(holdingsListItemResponse, dayChange, dayChangePercent, lastPrice),
            postPurchase = createTodaysPurchase(
                holdingsListItemResponse,
                addClick,
                exitClick,
                holdingsListItemResponse.total.investedAmount.toLong(),
                lastPrice
            ),
            completedSIPOrders = openOrdersVm
        )
    }

    companion object
}
