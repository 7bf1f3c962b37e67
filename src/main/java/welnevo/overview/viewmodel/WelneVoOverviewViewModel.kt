/*
 * Drives an instrument overview screen: it builds a list of widgets chosen by the instrument type,
 * publishes that list through a state flow, and then updates those widget objects in place as data
 * arrives. Every widget is also stored in a map keyed by its type string, and each update path
 * reaches its widget only through a lookup in that map, so a widget missing from the list for this
 * instrument type receives nothing. The init block attaches two subscription handlers, launches
 * the session-window check, the widget build, the stream collectors, the analyst request and the
 * stock-list observer, and finally subscribes to three topics for the instrument token. A failed
 * analyst request replaces the published widget list with an error state.
 */
package welnevo.overview.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.analyst.AnalystRecommendations
import app.analyst.MarketDepth
import app.analyst.ViewState
import app.bolt.BoltRequestHandler
import app.bolt.subscription.ViewPagerSubscriptionHandler
import app.chart.MarketDepthData
import app.format2.RecordFormatter
import app.instruments.InstrumentType
import app.portfolio.PortfolioExitDataTransformer
import app.evberia.EvbeRiaChimeraErrorViewModel
import app.evberia.StocksListViewModel
import app.store2.RemoteStore
import app.ui.util.launchInLifecycle
import app.bolt.models.MarketDepthEvent
import bolt3.EventType
import bolt3.Topic2
import calendar.cache.ZalriDexCache
import chart.MarketHoursRepository
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import market.calendar.SessionType
import network.error.ErrorDetails
import welnevo.EvbeRiaAdvancersDeclinersResponse
import welnevo.WelneVoPriceChangeAnalysisWidgetResponse
import welnevo.WelneVoSection
import welnevo.bottomsheet.data.WelneVoNewsSource
import welnevo.model.ElementRequestMapper
import welnevo.model.ElementRequestModel
import server.time.ServerTimeProvider
import util.date.DateFormatter

class WelneVoOverviewViewModel(
    private val repository: WelneVoNewsSource,
    private val positionsRepository: RemoteStore,
    private val boltSubscriptionHandler: ViewPagerSubscriptionHandler,
    private val boltPagerHandler: BoltViewPagerSubscriptionHandler,
    private val dispatcher: CoroutineDispatcher,
    private val overviewTransformer: PortfolioExitDataTransformer,
    private val totalPLCalculator: BoltRequestHandler,
    private val instrumentDataProvider: RecordFormatter,
    private val marketTime: MarketHoursRepository,
    private val serverTime: ServerTimeProvider,
    private val gainersLosersViewModel: StocksListViewModel,
    private val instrumentId: String,
    private val instrumentToken: Long,
    private val exchange: String,
    private val instrumentType: String,
    private val evbeRiaChimeraErrorViewModel: EvbeRiaChimeraErrorViewModel,
    private val zalriDexRepo: ZalriDexCache,
) : BaseViewModel() {

    /**
     * Holds ViewState.Empty until updateWidgets publishes ViewState.Elements, and becomes
     * ViewState.IsError if fetchAnalystData fails.
     */
    private val _overviewState = MutableStateFlow<ViewState>(ViewState.Empty)
    val overviewStateFlow = _overviewState.asStateFlow()

    /**
     * Written only by updateWidgets and read by every stream collector and by fetchAnalystData, so
     * an update that arrives before the widget list is built finds no entry and is dropped for
     * that widget.
     */
    private val widgetMap = hashMapOf<String, WelneVoWidget>()

    /**
     * Starts false and becomes true when loadSessionData finds the captured server time inside a
     * session's event window.
     */
    private val _loadingState = MutableStateFlow(false)
    val loadingStateFlow = _loadingState.asStateFlow()

    /**
     * Quote built from a null event; it serves as the starting quote shared by the price info,
     * market depth and price change analysis widgets.
     */
    private val emptyChart = overviewTransformer.transformQuote(null)
    /**
     * Starting market depth state, built from an event for this token with two empty lists; it is
     * used only when the market depth widget is created. Both this property and emptyChart are
     * declared above the init block, so they are initialized before updateWidgets reads them.
     */
    private val chartState = overviewTransformer.transformMarketDepth(
        MarketDepthEvent(
            instrumentToken,
            emptyList(),
            emptyList()
        ),
        MarketDepth(MarketDepthData(), null),
        emptyChart
    )

    /**
     * Tab index, starting at 0; it changes only through setSelectedTab and is exposed read-only.
     */
    private val selectedTab = MutableStateFlow(0)
    val selectedTabFlow = selectedTab.asStateFlow()

    private val _errorState = MutableStateFlow<String?>(null)
    private var errorStateFlow = _errorState.asStateFlow()

    /**
     * Both handlers are named and attached first, and subscribeToBolt runs last. By the time the
     * topic subscription is requested, the collectors on the pager handler's flows have already
     * been launched in viewModelScope.
     */
    init {
        boltSubscriptionHandler.setHandlerName("WelneVoOverviewViewModel")
        boltSubscriptionHandler.attachViewModel(this)
        boltPagerHandler.setName("WelneVoOverviewViewModel")
        boltPagerHandler.attachViewModel(this)
        loadServerTime()
        updateWidgets()
        observeWidgetStreams()
        fetchAnalystData()
        observeWidgetSubscription()
        subscribeToBolt()
    }

    fun getBoltPagerHandler() = boltPagerHandler

    /**
     * Returns the live map itself rather than a copy, so a caller that changes it also changes
     * what every collector finds.
     */
    fun getWidgetMap(): HashMap<String, WelneVoWidget> = widgetMap

    fun mapError(errorType: String): ChimeraErrorCodeVM? {
        return evbeRiaChimeraErrorViewModel.getErrorCode(errorType)
    }

    fun getGainersLosersViewModel(): StocksListViewModel = gainersLosersViewModel

    fun getBoltSubscriptionHandler() = boltSubscriptionHandler

    fun setSelectedTab(tab: Int) {
        selectedTab.value = tab
    }


    /**
     * The lambda ignores the previous state and always publishes a freshly built list.
     */
    private fun updateWidgets() {
        launchInLifecycle {
            _overviewState.update { state ->
                val updated: MutableList<WelneVoWidget> = mutableListOf()
                updated.add(WelneVoWidget.ChartWidget(exchange))
                updated.add(WelneVoWidget.PriceInfoWidget(emptyChart))
                // Worked result for an ETF: chart, price info, divider, market depth, divider,
                // analyst, price change analysis, with no divider before the analysis because of
                // the ETF check below.
                if (InstrumentType.fromCode(instrumentType) != InstrumentType.INDEX) {
                    updated.add(WelneVoWidget.Divider)
                    updated.add(WelneVoWidget.MarketDepthWidget(emptyChart, chartState))
                    updated.add(WelneVoWidget.Divider)
                    updated.add(WelneVoWidget.AnalystRecommendationWidget())
                }
                if (InstrumentType.fromCode(instrumentType) != InstrumentType.ETF) {
                    updated.add(WelneVoWidget.Divider)
                }
                updated.add(
                    WelneVoWidget.PriceChangeAnalysisWidget(
                        emptyChart,
                        emptyList()
                    )
                )
                // Worked result for an index: chart, price info, divider, price change analysis,
                // divider, advancers/decliners, spacer, scrip.
                if (instrumentType == InstrumentType.INDEX.code) {
                    updated.add(WelneVoWidget.Divider)
                    updated.add(WelneVoWidget.AdvancersDeclinersWidget())
                    updated.add(WelneVoWidget.Spacer)
                    updated.add(WelneVoWidget.ScripWidget())
                }
                // associateBy keeps the last widget for each key, so the several Divider entries
                // collapse into one map entry. The list keeps all of them, in order.
                getWidgetMap().putAll(updated.associateBy { it.type.value })
                ViewState.Elements(updated)
            }
            // For an index, this starts the stock stream that observeWidgetSubscription feeds into
            // the scrip widget.
            if (instrumentType == InstrumentType.INDEX.code) {
                gainersLosersViewModel.observeSortedStocks(instrumentId, instrumentType)
                gainersLosersViewModel.resetSortIfNone()
            }
        }
    }

    // Sets the loading state when serverTime lies between the earliest start and the latest end of the session's events
    private fun loadSessionData(
        date: Long,
        sessionType: SessionType,
        serverTime: Long,
    ) {
        // serverTime is fixed when the call is made, so a session window that starts later never
        // flips the flag. If the event list is empty, both bounds are null and nothing happens.
        // Example: events from 9:15 to 15:30 with a server time of 10:00 set the flag to true.
        launchInLifecycle {
            zalriDexRepo.observeEventsAt(
                date = date,
                eventType = sessionType,
            ).collectLatest { events ->
                val startTimeMillis = events.minOfOrNull { it.getStart() }
                val endTimeMillis = events.maxOfOrNull { it.getEnd() }
                if (startTimeMillis != null && endTimeMillis != null) {
                    if (serverTime in startTimeMillis..endTimeMillis) {
                        _loadingState.update {
                            true
                        }
                    }
                }
            }
        }
    }

    private fun findWidget(map: HashMap<String, WelneVoWidget>, type: String) =
        map.get(type)

    /**
     * The server time is read once, and the three session checks share it and its day start. Each
     * call launches its own collector, so the three sessions are observed independently.
     */
    private fun loadServerTime() {
        launchInLifecycle {
            val serverTimeMillis = serverTime.getServerTime()
            val startOfDay = DateFormatter.startOfDay(serverTimeMillis)

            loadSessionData(
                date = startOfDay,
                sessionType = SessionType.PRE_MARKET,
                serverTime = serverTimeMillis
            )

            loadSessionData(
                date = startOfDay,
                sessionType = SessionType.REGULAR_MARKET,
                serverTime = serverTimeMillis
            )

            loadSessionData(
                date = startOfDay,
                sessionType = SessionType.POST_MARKET,
                serverTime = serverTimeMillis
            )
        }
    }

    /**
     * All four collectors run in viewModelScope, so they stop when the ViewModel is cleared. Each
     * one looks its widget up by type string and skips the update if the cast fails or the entry
     * is absent.
     */
    private fun observeWidgetStreams() {
        // Each event is turned into one quote object, which is then handed to all three
        // quote-driven widgets.
        boltPagerHandler.getBoltEventFlow().onEach { event ->
            val quote = overviewTransformer.transformQuote(event)

            (findWidget(
                widgetMap, WidgetType.MARKET_DEPTH.value
            ) as? WelneVoWidget.MarketDepthWidget)?.apply {
                setQuote(quote)
            }
            (findWidget(
                widgetMap, WidgetType.PRICE_INFO_WIDGET.value
            ) as? WelneVoWidget.PriceInfoWidget)?.apply {
                setQuote(quote)
            }
            (findWidget(
                widgetMap,
                WidgetType.PRICE_CHANGE_ANALYSIS.value
            ) as? WelneVoWidget.PriceChangeAnalysisWidget)?.apply {
                setQuote(quote)
            }
        }.launchIn(viewModelScope)

        // An error event is run through transformMarketDepth together with the widget's current
        // depth and quote, and the result replaces the widget's state. It has no effect when the
        // instrument has no market depth widget, as with an index.
        boltPagerHandler.getBoltErrorFlow().onEach { it ->
            val depthWidget = findWidget(
                widgetMap, WidgetType.MARKET_DEPTH.value
            ) as? WelneVoWidget.MarketDepthWidget
            if (depthWidget != null) {
                depthWidget.update(
                    overviewTransformer.transformMarketDepth(it, depthWidget.marketDepth, depthWidget.quote)
                )
            }
        }.launchIn(viewModelScope)

        // Only statuses for this instrument's token are applied. Other tokens on the same flow are
        // ignored.
        boltPagerHandler.getBoltStatusFlow().onEach { status ->
            if (status.boltId == instrumentToken) {
                (findWidget(
                    widgetMap, WidgetType.LINE_CHART.value
                ) as? WelneVoWidget.ChartWidget)?.layout?.apply {
                    // Live values are assigned directly to the chart widget's layout fields, using
                    // these field names exactly as they stand.
                    width = status.ltp
                    height = status.change
                    scale = status.changePercent
                }
                val analysisWidget = findWidget(
                    widgetMap,
                    WidgetType.PRICE_CHANGE_ANALYSIS.value
                ) as? WelneVoWidget.PriceChangeAnalysisWidget
                // Percent change of the live price from each item's reference price
                analysisWidget?.items?.forEach {
                    val high = it.high
                    if (high != null) {
                        // The reference price keeps its fraction. A base of 0
                        // gives Infinity or NaN, not an exception.
                        val base = high.toFloat()
                        // Example: a high of 200 and an ltp of 210 give (210 − 200) / 200 × 100 =
                        // 5. Items with a null high keep their previous value.
                        it.changePercent = (status.ltp - base) / base * 100f
                    }
                }
            }
        }.launchIn(viewModelScope)

        // This flow comes from the other handler and is not filtered by token. Each status updates
        // the scrip entry keyed by its boltId, and statuses without a matching entry are ignored.
        boltSubscriptionHandler.getBoltHandler().getBoltStatusFlow().onEach {
            (findWidget(
                widgetMap,
                WidgetType.SCRIP_WIDGET_TYPE.value
            ) as? WelneVoWidget.ScripWidget)?.items?.get(it.boltId)?.apply {
                scale = it.changePercent
                height = it.change
                width = it.ltp
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Public, and also called from init. A single request asks for three sections, and the
     * responses are matched to widgets by their runtime type.
     */
    fun fetchAnalystData() {
        viewModelScope.launch {
            val result = repository.fetchElements(
                ElementRequestModel(
                    instrumentId = this@WelneVoOverviewViewModel.instrumentId,
                    elements = listOf(
                        ElementRequestMapper.toRequestItem(WelneVoSection.CONSENSUS_RECOMMENDATION),
                        ElementRequestMapper.toRequestItem(WelneVoSection.PRICE_CHANGE_ANALYSIS),
                        ElementRequestMapper.toRequestItem(WelneVoSection.ADVANCERS_DECLINERS)
                    )
                )
            )
            val successRes = result.data
            // Success requires both the success flag and non-null data. Success with null data
            // falls into the error branch.
            if (result.isSuccess && successRes != null) {
                // A null data list becomes an empty one. Response types with no case here, and
                // widgets not present for this instrument, are skipped.
                overviewTransformer.filterResponses(successRes.data.orEmpty()).map {
                    when (it) {
                        is AnalystRecommendations -> {
                            (findWidget(
                                widgetMap,
                                WidgetType.ANALYST_RECOMMENDATION.value
                            ) as? WelneVoWidget.AnalystRecommendationWidget)?.setRecommendations(
                                it
                            )
                        }

                        is WelneVoPriceChangeAnalysisWidgetResponse -> {
                            (findWidget(
                                widgetMap,
                                WidgetType.PRICE_CHANGE_ANALYSIS.value
                            )
                                    as? WelneVoWidget.PriceChangeAnalysisWidget)
                                ?.setAnalysis(it.data?.list)
                        }

                        is EvbeRiaAdvancersDeclinersResponse -> {
                            (findWidget(
                                widgetMap,
                                WidgetType.ADVANCERS_DECLINERS.value
                            )
                                    as? WelneVoWidget.AdvancersDeclinersWidget)
                                ?.setData(it.data)
                        }

                        else -> Unit
                    }
                }
            } else {
                val error = result.error
                val errorDetails = ErrorDetails(
                    error?.code,
                    error?.message
                )

                // Replaces the widget list with an error state, using the error code, or
                // defaultErrorMessage() when there is no error or no code.
                _overviewState.update {
                    ViewState.IsError(
                        errorDetails.code ?: defaultErrorMessage()
                    )
                }
            }
        }
    }

    /**
     * Only a settled, non-empty stock list is pushed to the scrip widget, so a null, loading or
     * empty state leaves the widget's last stocks in place.
     */
    private fun observeWidgetSubscription() {
        launchInLifecycle {
            gainersLosersViewModel.getBaseUiState().collect { state ->
                if (state != null && !state.isLoading && state.stocks.isNotEmpty()) {
                    (findWidget(
                        widgetMap,
                        WidgetType.SCRIP_WIDGET_TYPE.value
                    ) as? WelneVoWidget.ScripWidget)?.setStocks(state.stocks)
                }
            }
        }
    }

    /**
     * Three topics for the same token: one with no event type, one for QUOTE_DATA and one for MD.
     */
    private fun subscribeToBolt() {
        boltPagerHandler.subscribeTopics(
            listOf(
                Topic2(
                    instrumentToken
                ),
                Topic2(
                    instrumentToken,
                    EventType.QUOTE_DATA
                ),
                Topic2(
                    instrumentToken,
                    EventType.MD
                )
            )
        )
    }

    /**
     * Takes only the four per-instrument values. The other constructor dependencies must be
     * supplied by whatever implements this interface.
     */
    interface AssistedFactory {
        fun create(
            instrumentId: String,
            instrumentToken: Long,
            exchange: String?,
            instrumentType: String,
        ): WelneVoOverviewViewModel
    }

    companion object {
        /**
         * The returned factory captures the four values and delegates every create call to
         * assistedFactory.create, whatever class is requested.
         */
        fun provideFactory(
            assistedFactory: WelneVoOverviewViewModel.AssistedFactory,
            instrumentId: String,
            instrumentToken: Long,
            exchange: String?,
            instrumentType: String,
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(
                        instrumentId = instrumentId,
                        instrumentToken = instrumentToken,
                        exchange = exchange,
                        instrumentType = instrumentType
                    ) as T
                }
            }
        }
    }


}
