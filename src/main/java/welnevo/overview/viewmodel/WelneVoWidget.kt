package welnevo.overview.viewmodel

import androidx.compose.runtime.mutableStateOf
import app.analyst.AnalystRecommendations
import app.analyst.MarketDepth
import app.analyst.QuoteData
import app.layout2.ScripItemInfo
import app.layout2.ScripPriceState
import welnevo.WelneVoAdvancersDeclinersWidgetModel
import welnevo.WelneVoPriceChangeAnalysisItem

/** The overview widgets' keys in the view model's widget map. */
enum class WidgetType(val value: String) {
    LINE_CHART("LINE_CHART"),
    PRICE_INFO_WIDGET("PRICE_INFO_WIDGET"),
    DIVIDER("DIVIDER"),
    MARKET_DEPTH("MARKET_DEPTH"),
    ANALYST_RECOMMENDATION("ANALYST_RECOMMENDATION"),
    PRICE_CHANGE_ANALYSIS("PRICE_CHANGE_ANALYSIS"),
    ADVANCERS_DECLINERS("ADVANCERS_DECLINERS"),
    SPACER("SPACER"),
    SCRIP_WIDGET_TYPE("SCRIP_WIDGET_TYPE"),
}

/**
 * One widget of the scrip overview tab. WelneVoOverviewViewModel builds the list once and pushes
 * live and fetched data into the widgets; each keeps its data in Compose state, so the tab redraws
 * the widget that changed.
 */
sealed class WelneVoWidget(val type: WidgetType) {

    /** The line chart; [layout] carries the live price (width), change (height) and change percent (scale). */
    class ChartWidget(val exchange: String?) : WelneVoWidget(WidgetType.LINE_CHART) {
        val layout = ScripPriceState()
    }

    class PriceInfoWidget(quote: QuoteData) : WelneVoWidget(WidgetType.PRICE_INFO_WIDGET) {
        private val quoteState = mutableStateOf(quote)
        val quote: QuoteData get() = quoteState.value
        fun setQuote(quote: QuoteData) {
            quoteState.value = quote
        }
    }

    class MarketDepthWidget(quote: QuoteData, marketDepth: MarketDepth) : WelneVoWidget(WidgetType.MARKET_DEPTH) {
        private val quoteState = mutableStateOf(quote)
        private val depthState = mutableStateOf(marketDepth)
        val quote: QuoteData get() = quoteState.value
        val marketDepth: MarketDepth get() = depthState.value
        fun setQuote(quote: QuoteData) {
            quoteState.value = quote
        }
        fun update(marketDepth: MarketDepth) {
            depthState.value = marketDepth
        }
    }

    class AnalystRecommendationWidget : WelneVoWidget(WidgetType.ANALYST_RECOMMENDATION) {
        private val state = mutableStateOf<AnalystRecommendations?>(null)
        val recommendations: AnalystRecommendations? get() = state.value
        fun setRecommendations(recommendations: AnalystRecommendations) {
            state.value = recommendations
        }
    }

    class PriceChangeAnalysisWidget(quote: QuoteData, items: List<WelneVoPriceChangeAnalysisItem>) :
        WelneVoWidget(WidgetType.PRICE_CHANGE_ANALYSIS) {
        private val quoteState = mutableStateOf(quote)
        private val itemsState = mutableStateOf(items)
        val quote: QuoteData get() = quoteState.value
        val items: List<WelneVoPriceChangeAnalysisItem> get() = itemsState.value
        fun setQuote(quote: QuoteData) {
            quoteState.value = quote
        }
        fun setAnalysis(items: List<WelneVoPriceChangeAnalysisItem>?) {
            itemsState.value = items.orEmpty()
        }
    }

    class AdvancersDeclinersWidget : WelneVoWidget(WidgetType.ADVANCERS_DECLINERS) {
        private val state = mutableStateOf<WelneVoAdvancersDeclinersWidgetModel?>(null)
        val data: WelneVoAdvancersDeclinersWidgetModel? get() = state.value
        fun setData(data: WelneVoAdvancersDeclinersWidgetModel?) {
            state.value = data
        }
    }

    /** An index's constituents, by their live-data id. */
    class ScripWidget : WelneVoWidget(WidgetType.SCRIP_WIDGET_TYPE) {
        private val state = mutableStateOf<Map<Long, ScripItemInfo>>(emptyMap())
        val items: Map<Long, ScripItemInfo> get() = state.value
        fun setStocks(stocks: List<ScripItemInfo>) {
            state.value = stocks.associateBy { it.boltId }
        }
    }

    object Divider : WelneVoWidget(WidgetType.DIVIDER)

    object Spacer : WelneVoWidget(WidgetType.SPACER)
}
