package com.valdano.markets

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.layout2.ScripItemInfo
import app.market.dto.ElementType
import app.market.util.MarketSectionMapper
import app.markets.config.MarketsConfigStore
import app.markets.ui.MarketSection
import app.remoteconfig.CommonConfig
import app.screener.model.ScreenerMeta
import bolt3.Topic2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.trade2.KeyedTitle
import ui.infosheet.RemoteConfig
import com.valdano.markets.config.sections.ChimeraMarketSectionUtil
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import markets.MarketsAnalytics
import period.Period
import server.time.ServerTimeProvider
import session.SessionHelper

/**
 * The market tab's view model, as MarketsGraph reads it and MarketsViewModelFactory builds it.
 * It loads the market sections (indices, advances/declines, sectoral indices, ETFs, FII/DII, news)
 * and the stock-movement screeners, orders them by the configured widget order, keeps their
 * instruments subscribed for live prices, and reloads the screener rows when a screener is picked.
 */
class MarketsViewModel(
    private val screenersRepository: ScreenersRepositoryImpl,
    private val marketRepository: MarketRepositoryImpl,
    val boltSubscriptionHandler: BoltLifeCycleSubscriptionHandlerV2,
    private val marketSectionMapper: MarketSectionMapper,
    private val sessionHelper: SessionHelper,
    private val marketsAnalytics: MarketsAnalytics,
    private val gson: Gson,
    private val configStore: MarketsConfigStore,
    private val commonConfig: CommonConfig,
    private val serverTimeProvider: ServerTimeProvider,
) : BaseViewModel() {

    private val _widgets = MutableStateFlow<ImmutableList<MarketSection>>(persistentListOf())
    val widgets: StateFlow<ImmutableList<MarketSection>> = _widgets.asStateFlow()

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _screenerList = MutableStateFlow<ImmutableList<ScreenerMeta>>(persistentListOf())
    val screenerList: StateFlow<ImmutableList<ScreenerMeta>> = _screenerList.asStateFlow()

    private val _selectedScreener = MutableStateFlow<ScreenerMeta?>(null)
    val selectedScreener: StateFlow<ScreenerMeta?> = _selectedScreener.asStateFlow()

    /** The load of the picked screener's rows, replaced by the next pick. */
    private var screenerJob: Job? = null

    /** The failure of the last load, null after a successful one. */
    private val _errorState = MutableStateFlow<ErrorResponse?>(null)
    val errorState: StateFlow<ErrorResponse?> = _errorState.asStateFlow()

    /** Server time (ms) of the last successful load; 0 before it. */
    private val _lastUpdatedTime = MutableStateFlow(0L)
    val lastUpdatedTime: StateFlow<Long> = _lastUpdatedTime.asStateFlow()

    /** The info sheets and section titles of the markets config, by section type. */
    private var info: Map<String, RemoteConfig> = emptyMap()

    /** The live rows by bolt id, updated in place as prices arrive. */
    private var liveItems: Map<Long, List<ScripItemInfo>> = emptyMap()

    /** Coming back to the tab after the first load refreshes the numbers without the loader. */
    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            if (_lastUpdatedTime.value != 0L) refresh()
        }
    }

    init {
        boltSubscriptionHandler.setName(SCREEN_NAME)
        boltSubscriptionHandler.attachViewModel(this)
        observeLivePrices()
        load(showLoader = true)
    }

    fun refresh() = load(showLoader = false)

    fun onRetryClicked() = load(showLoader = true)

    private fun load(showLoader: Boolean) {
        viewModelScope.launch {
            if (showLoader) _isLoading.value = true
            try {
                val order = marketSectionMapper.parseSectionOrder(
                    ChimeraMarketSectionUtil.getListFromString(configStore.loadWidgets(), gson)
                )
                info = parseInfo(configStore.loadInfo())
                val sections = marketRepository.fetchMarketResponse().firstOrNull().orEmpty()
                // The screener section failing leaves it out; the other sections still show.
                val movement = if (ElementType.StockMovement in order) {
                    screenersRepository.fetchAllScreeners().catch { }.firstOrNull()
                } else null
                val ordered = order.mapNotNull { type ->
                    if (type == ElementType.StockMovement) movement
                    else if (type == ElementType.BannerCarousel) MarketSection.Banners
                    else sections.firstOrNull { it.type == type }
                }
                movement?.let { section ->
                    val screeners = section.screenerList.filterIsInstance<ScreenerMeta>()
                    _screenerList.value = screeners.toImmutableList()
                    if (_selectedScreener.value !in screeners) _selectedScreener.value = screeners.firstOrNull()
                    // The section comes with the default screener's rows: a kept pick reloads its own.
                    _selectedScreener.value?.takeIf { it != screeners.firstOrNull() }?.let { picked ->
                        screenersRepository.fetchScreeners(picked.screenerId, Period.TODAY, SCREENER_ROWS)
                            .catch { section.isError.value = true }
                            .collect { section.scripInfoList.value = it }
                    }
                }
                _widgets.value = ordered.toImmutableList()
                _errorState.value = null
                _lastUpdatedTime.value = serverTimeProvider.getServerTime()
                subscribe(ordered)
                marketsAnalytics.pageLoaded(SCREEN_NAME)
                ordered.forEach { marketsAnalytics.sectionLoaded(SCREEN_NAME, it.type.value) }
            } catch (e: ResponseException) {
                _errorState.value = e.response ?: ErrorResponse("", "")
            } finally {
                _isLoading.value = false
            }
        }
    }

    /** Loads the picked screener's rows into the stock-movement section. */
    fun onScreenerSelected(screener: ScreenerMeta) {
        val previous = _selectedScreener.value
        _selectedScreener.value = screener
        previous?.let {
            marketsAnalytics.subsectionPreviousClicked(
                ElementType.StockMovement.value, screener.screenerName, it.screenerName
            )
        }
        val section = _widgets.value.filterIsInstance<MarketSection.StockMovement>().firstOrNull() ?: return
        screenerJob?.cancel()
        screenerJob = viewModelScope.launch {
            section.isLoading.value = true
            section.isError.value = false
            screenersRepository.fetchScreeners(screener.screenerId, Period.TODAY, SCREENER_ROWS)
                .catch { section.isError.value = true }
                .collect { section.scripInfoList.value = it }
            section.isLoading.value = false
            subscribe(_widgets.value)
        }
    }

    /** The market page has no further pages: every section arrives with the first load. */
    fun loadNextPage() = Unit

    fun logScripClicked(name: String, section: String) =
        marketsAnalytics.subsectionClicked(section, name)

    fun logViewAllClicked(section: String) = marketsAnalytics.viewAllClicked(section)

    fun onCtaClicked(section: String, ctaInfo: Any) =
        marketsAnalytics.sectionCtaClicked(SCREEN_NAME, section, mapOf("cta" to ctaInfo))

    /** The configured title of a section, null where the config names none. */
    fun getInfoForTitle(key: String): KeyedTitle? = info[key]?.header?.let { KeyedTitle(key, it) }

    /** The info sheet of the page's disclaimer. */
    fun getMarketInfo(): RemoteConfig? = info[DISCLAIMER_KEY]

    /** The info sheet behind a section's info icon. */
    fun getSectionData(section: MarketSection): RemoteConfig? = info[section.type.value]

    private fun parseInfo(json: String): Map<String, RemoteConfig> =
        if (json.isBlank()) emptyMap()
        else gson.fromJson(json, object : TypeToken<Map<String, RemoteConfig>>() {}.type) ?: emptyMap()

    private fun subscribe(sections: List<MarketSection>) {
        val items = sections.flatMap { section ->
            when (section) {
                is MarketSection.Indices -> section.indicesList
                is MarketSection.Etf -> section.etfList
                is MarketSection.SectoralPerformance -> section.scripList
                is MarketSection.StockMovement -> section.scripInfoList.value
                else -> emptyList()
            }.filterIsInstance<ScripItemInfo>()
        }
        liveItems = items.groupBy { it.boltId }
        boltSubscriptionHandler.subscribeOnlyTopics(liveItems.keys.map { Topic2(it) })
    }

    private fun observeLivePrices() {
        viewModelScope.launch {
            boltSubscriptionHandler.getBoltStatusFlow().collect { event ->
                liveItems[event.boltId]?.forEach {
                    it.width = event.ltp
                    it.height = event.change
                    it.scale = event.changePercent
                }
            }
        }
    }

    companion object {
        const val SCREEN_NAME = "MARKETS"
        private const val SCREENER_ROWS = 5
        private const val DISCLAIMER_KEY = "MARKET_DISCLAIMER"
    }
}
