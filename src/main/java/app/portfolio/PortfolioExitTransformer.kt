package app.portfolio

import app.analyst.AnalystRecommendations
import app.analyst.BarWidget
import app.analyst.BuySellPercent
import app.analyst.MarketDepth
import app.analyst.QuoteData
import app.chart.MarketDepthEntry
import ema.EmaRowData
import ema.toDisplayRow as toQuoteItem
import app.provider.PortfolioExitPositionsDataTransformer
import resources.ResourceProvider
import app.bolt.models.MarketDepthEvent
import app.bolt.models.QuoteDataEvent as QuoteEvent
import app.resources4.StringIds
import com.valdano.veldevia.common.util.formatMoney as moneyFormat
import com.valdano.veldevia.common.util.formatTwoDecimals
import welnevo.EvbeRiaAdvancersDeclinersResponse as AdvancersDeclinersResponse
import welnevo.EvbeRiaConsensusRecommendationResponse as ConsensusRecommendationResponse
import welnevo.WelneVoPriceChangeAnalysisWidgetResponse
import welnevo.WelneVoResponse
import kotlin.math.max

/**
 * Implementation of [PortfolioExitDataTransformer] that transforms raw data into the models
 * used by the portfolio exit screen.
 *
 * This transformer handles:
 *  - Transforming quote data from [QuoteEvent] into [QuoteData].
 *  - Transforming market depth data from [MarketDepthEvent] into a [MarketDepth] object.
 *  - Filtering and processing other responses like [ConsensusRecommendationResponse],
 *    [WelneVoPriceChangeAnalysisWidgetResponse], and [AdvancersDeclinersResponse].
 *
 * @param resourceProvider Provider for accessing string resources.
 * @param portfolioExitRegularDataTransformerImpl Data transformer held by this instance.
 */
class PortfolioExitTransformer(
    private val resourceProvider: ResourceProvider
    ,
    private val portfolioExitRegularDataTransformerImpl: PortfolioExitPositionsDataTransformer
) : PortfolioExitDataTransformer {

    /**
     * A zero total returns 0 instead of the NaN that 0/0 would give. For example, 3 of 12 gives
     * 25.
     */
    fun Float.percentOf(total: Float) = if (total == 0f) 0f else (this / total) * 100

    private fun QuoteData.toBuySellPercentVM(): BuySellPercent {
        val buyTitle = resourceProvider.getString(StringIds.buyTitle)
        val sellTitle = resourceProvider.getString(StringIds.sellTitle)
        val buy = totalBuyQuantity.toFloat()
        val sell = totalSellQuantity.toFloat()
        val total = buy + sell
        // These are fractions from 0 to 1, not percentages. With no buy or sell quantity both are
        // 0 instead of NaN. For example, 300 bought and 100 sold give 0.75 and 0.25.
        val buyRatio = if (total == 0f) 0f else buy / total
        val sellRatio = if (total == 0f) 0f else sell / total
        return BuySellPercent(buyTitle, buyRatio, sellTitle, sellRatio)
    }

    /**
     * Pads [entries] to [levels] items with empty entries and divides every price by 100.
     */
    private fun ensureLevels(levels: Int, entries: List<MarketDepthEntry>) =
        (0 until levels).map { index ->
            val entry = entries.getOrNull(index) ?: MarketDepthEntry(0L, 0f, 0L)
            // Every price, including real ones, is divided by 100 here. For example, 12345 becomes
            // 123.45, and padded entries stay at 0.
            MarketDepthEntry(entry.quantity, entry.price / 100, entry.order)
        }

    override fun transformMarketDepth(
        marketDepth: MarketDepthEvent,
        existingData: MarketDepth,
        quoteData: QuoteData
    ): MarketDepth {
        val marketDepthData = existingData.clearedCopy()
        marketDepthData.data.apply {
            // Axis labels are only filled when the copy has none, so labels already present are
            // kept.
            if (buyAxisData.isEmpty()) {
                buyAxisData = listOf(
                    resourceProvider.getString(StringIds.buyAxisFirstLabel),
                    resourceProvider.getString(StringIds.axisMiddleLabel),
                    resourceProvider.getString(StringIds.axisLastLabel)
                )
            }
            if (sellAxisData.isEmpty()) {
                sellAxisData = listOf(
                    resourceProvider.getString(StringIds.sellAxisFirstLabel),
                    resourceProvider.getString(StringIds.axisMiddleLabel),
                    resourceProvider.getString(StringIds.axisLastLabel)
                )
            }
        }
        val buyDepth = marketDepth.buys
        val sellDepth = marketDepth.sells
        // Both sides get the same number of levels, never fewer than five. For example, 3 buy and
        // 7 sell entries give 7 rows each, and the buy side is padded with four zero entries.
        val levels = max(max(buyDepth.size, sellDepth.size), 5)
        marketDepthData.data.buyData =
            ensureLevels(
                levels,
                buyDepth.map {
                    MarketDepthEntry(it.quantity.toLong(), it.price.toFloat(), it.order.toLong())
                }
            )
        marketDepthData.data.sellData = ensureLevels(
            levels,
            sellDepth.map {
                MarketDepthEntry(it.quantity.toLong(), it.price.toFloat(), it.order.toLong())
            }
        )
        // The buy and sell split comes from the quote totals, not from the depth entries above.
        marketDepthData.buySellPercentVM = quoteData.toBuySellPercentVM()
        return marketDepthData
    }

    /**
     * Filters and transforms a list of responses into a list of objects suitable
     * for display in the UI.
     *
     * This function processes the input list and:
     *  - Transforms [ConsensusRecommendationResponse] into [AnalystRecommendations].
     *  - Keeps [WelneVoPriceChangeAnalysisWidgetResponse] and [AdvancersDeclinersResponse]
     *    as they are.
     *  - Ignores other types of responses.
     *
     * @param list The raw responses from different data sources.
     *
     * @return A list of [Any] objects representing the transformed data, which can include:
     *  - [AnalystRecommendations]
     *  - [WelneVoPriceChangeAnalysisWidgetResponse]
     *  - [AdvancersDeclinersResponse]
     */
    override fun filterResponses(list: List<WelneVoResponse>): List<Any> {
        val filtered = mutableListOf<Any>()
        list.forEach {
            // Input order is kept, and response types not listed here are dropped without notice.
            when (it) {
                is ConsensusRecommendationResponse -> {
                    toPieSection(it)?.let { recommendations -> filtered.add(recommendations) }
                }

                is WelneVoPriceChangeAnalysisWidgetResponse -> {
                    filtered.add(it)
                }

                is AdvancersDeclinersResponse -> {
                    filtered.add(it)
                }
            }
        }

        return filtered
    }

    /**
     * This is read once when the transformer is built. Every missing quote value shows this same
     * text.
     */
    private val placeholder: String = resourceProvider.getString(StringIds.valuePlaceholder)

    /**
     * Handles transformation of quote data from a [QuoteEvent] into a [QuoteData] object.
     *
     * @return A [QuoteData] instance holding the formatted quote rows and the numeric quote values.
     */
    override fun transformQuote(quoteData: QuoteEvent?): QuoteData {
        // Define quote items and populate them with data from the QuoteEvent.
        val quoteItems = mutableListOf<Any>()
        // Only the last traded price uses formatDecimal with price formatting; the other rows use
        // moneyFormat. The rows always come in this order: last price, high, low, open, close,
        // volume.
        quoteItems.add(
            EmaRowData(
                resourceProvider.getString(StringIds.ltpLabel),
                quoteData?.lastTradedPrice?.formatTwoDecimals() ?: placeholder
            ).toQuoteItem()
        )
        quoteItems.add(
            EmaRowData(
                resourceProvider.getString(StringIds.highLabel),
                quoteData?.highPrice?.moneyFormat() ?: placeholder
            ).toQuoteItem()
        )
        quoteItems.add(
            EmaRowData(
                resourceProvider.getString(StringIds.lowLabel),
                quoteData?.lowPrice?.moneyFormat() ?: placeholder
            ).toQuoteItem()
        )
        quoteItems.add(
            EmaRowData(
                resourceProvider.getString(StringIds.openLabel),
                quoteData?.openPrice?.moneyFormat() ?: placeholder
            ).toQuoteItem()
        )
        quoteItems.add(
            EmaRowData(
                resourceProvider.getString(StringIds.closeLabel),
                quoteData?.closingPrice?.moneyFormat() ?: placeholder
            ).toQuoteItem()
        )
        quoteItems.add(
            EmaRowData(
                resourceProvider.getString(StringIds.volumeLabel),
                quoteData?.quotedSeconds?.toDouble()?.moneyFormat() ?: placeholder
            ).toQuoteItem()
        )

        // Extract the numeric quote values, defaulting to zero.
        val fiftyTwoWeekHigh = quoteData?.yearlyHighPrice ?: 0f
        val fiftyTwoWeekLow = quoteData?.yearlyLowPrice ?: 0f
        val change = quoteData?.let { it.lastTradedPrice - it.closingPrice } ?: 0f
        val changePercent = quoteData?.takeIf { it.closingPrice != 0f }?.let { change / it.closingPrice * 100 } ?: 0f
        val bid = quoteData?.lastTradedPrice ?: 0f

        // A missing limit becomes 0.0, which looks the same as a real limit of zero.
        val upper = quoteData?.circuitHighPrice?.toDouble() ?: 0.0
        val lower = quoteData?.circuitLowPrice?.toDouble() ?: 0.0
        // Construct the QuoteData instance.
        return QuoteData(
            emaRowData = quoteItems,
            highOpen = fiftyTwoWeekHigh,
            lowClose = fiftyTwoWeekLow,
            change = change,
            changePercentage = changePercent,
            bid = bid,
            upper = upper,
            lower = lower,
            totalBuyQuantity = quoteData?.totalBuyQuantity ?: 0.0,
            totalSellQuantity = quoteData?.totalSellQuantity ?: 0.0,
        )
    }

    fun toPieSection(elements: ConsensusRecommendationResponse): AnalystRecommendations? {
        // A response without data yields null, which filterResponses leaves out of its result.
        val data = elements.data ?: return null
        val buy = data.buy
        val sell = data.sell
        val hold = data.hold
        // The counts are summed as integers, and the total is also returned as totalNumber. For
        // example, buy 6, sell 2 and hold 4 give bars of 50, about 16.67 and about 33.33. All zero
        // gives three bars of 0.
        val total = buy + sell + hold
        val totalFloat = total.toFloat()
        // percentage share of each recommendation
        val expected = listOf(
            BarWidget(
                resourceProvider.getString(StringIds.buyRecommendationLabel),
                buy.toFloat().percentOf(totalFloat)
            ),
            BarWidget(
                resourceProvider.getString(StringIds.sellRecommendationLabel),
                sell.toFloat().percentOf(totalFloat)
            ),
            BarWidget(
                resourceProvider.getString(StringIds.holdRecommendationLabel),
                hold.toFloat().percentOf(totalFloat)
            )
        )
        return AnalystRecommendations(
            bars = expected,
            totalNumber = total
        )
    }
}
