/*
 * Loads up to 50 items for one screener and time range, keeps them in a map keyed by boltId, and
 * writes live price ticks into the matching items. Construction runs in a fixed order: register
 * with the subscription handler, fill the time range chips, start the fetch, then start the tick
 * collector. The fetch replaces the whole map each time it emits, while the tick collector changes
 * fields on items already in it. Errors on either path set errorState, and refresh restarts the
 * fetch, restarting ticks only when their job has ended.
 */
package com.valdano.markets

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.bolt.subscription.ViewPagerSubscriptionHandler
import app.layout2.ScripItemInfo
import app.market.dto.ElementType
import app.markets.ui.StockRankingType
import app.screener.model.ScreenerMeta
import app.ui.util.launchInLifecycleScope
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.PercentChangeCalculator
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import markets.MarketsAnalytics
import period.Period

/**
 * screenerMeta and timeRange are supplied per instance through AssistedFactory, while the other
 * dependencies come from injection.
 */
class ScannerViewModel @AssistedInject constructor(
    private val screenersRepositoryImpl: ScreenersRepositoryImpl,
    val boltListLifecyclehandler: ViewPagerSubscriptionHandler,
    @Assisted private val screenerMeta: ScreenerMeta,
    @Assisted private val timeRange: Period,
    private val marketAnalyticsLogger: MarketsAnalytics,
) : BaseViewModel() {

    /**
     * Filled once during init and never changed afterwards; it stays empty for the 52-week high
     * and low screeners.
     */
    val selectedTimeRanges = mutableStateListOf<Period>()

    private val _scripsFlow = MutableStateFlow<Map<Long, ScripItemInfo>>(emptyMap())

    /**
     * Starts as true so the loading state shows before the first fetch starts; onCompletion sets
     * it back to false after both success and failure.
     */
    val loading: MutableState<Boolean> = mutableStateOf(true)

    private val _errorState = mutableStateOf(false)
    val errorState: State<Boolean> = _errorState

    /** The live price updates; an error ends them, and refresh starts them again. */
    private var liveUpdates: Job? = null

    /**
     * Eagerly starts collecting at creation, and the list follows the map's insertion order, which
     * is the order the repository returned.
     */
    val uiState: StateFlow<List<ScripItemInfo>> = _scripsFlow.map { map ->
        map.values.toImmutableList()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, listOf<ScripItemInfo>().toImmutableList())

    init {
        // The handler name joins the screener name and the range label, so each screener and range
        // pair gets its own name.
        boltListLifecyclehandler.setHandlerName("Scvm ${screenerMeta.screenerName} ${timeRange.label}")
        boltListLifecyclehandler.getBoltHandler().attachViewModel(this)
        initTimeRanges()
        loadScrips()
        liveUpdates = observeLiveUpdates()
    }

    private fun initTimeRanges() {
        // For example, the 52-week high and low screeners get no ranges, volume gainers get TODAY,
        // WEEK and MONTH, and every other screener also gets YEAR_TO_DATE.
        if (screenerMeta.screenerId != StockRankingType.HIGH_52W.key && screenerMeta.screenerId != StockRankingType.LOW_52W.key) {
            selectedTimeRanges.addAll(
                listOf(Period.TODAY, Period.WEEK, Period.MONTH)
            )
            if (screenerMeta.screenerId != StockRankingType.VOLUME_GAINER.key) {
                selectedTimeRanges.add(Period.YEAR_TO_DATE)
            }
        }
    }

    private fun loadScrips() {
        launchInLifecycleScope {
            screenersRepositoryImpl.fetchScreeners(screenerMeta.screenerId, timeRange, 50)
                .onStart { loading.value = true }
                .onCompletion { loading.value = false }
                .catch { _errorState.value = true }
                .collect { scripItems: List<ScripItemInfo> ->
                    _errorState.value = false
                    // Every item is tagged with this view model's range before it is stored.
                    scripItems.forEach { scrip ->
                        scrip.timeRange = timeRange
                    }
                    // Keyed by boltId so ticks can find their item by ltp.boltId. If two items share a
                    // boltId, the later one wins.
                    _scripsFlow.value = scripItems.associateBy { it.boltId }
                }
        }
    }

    /**
     * combine runs again whenever either the map or the tick changes, so after a reload the latest
     * tick is applied to the new items; a tick whose boltId is not in the map is ignored.
     */
    private fun observeLiveUpdates() = viewModelScope.launch {
        _scripsFlow.combine(boltListLifecyclehandler.getBoltHandler().getBoltStatusFlow()) { map, ltp ->
            map[ltp.boltId]?.apply {
                // TODAY uses the feed's own change; other ranges measure from previousClose. For
                // example, ltp 110 and previousClose 100 give height 10.
                height = if (timeRange == Period.TODAY) ltp.change else (ltp.ltp - previousClose)
                // TODAY takes the feed's changePercent directly, and every other range computes
                // the percentage from ltp and previousClose.
                scale =
                    if (timeRange == Period.TODAY) ltp.changePercent else PercentChangeCalculator.calculatePercentChange(
                        ltp.ltp, previousClose
                    )

                // width holds the last traded price.
                width = ltp.ltp
            }
        }
            .flowOn(Dispatchers.IO)
            .catch { _errorState.value = true }
            .collect()
    }

    fun logScripClick(scripName: String) {
        marketAnalyticsLogger.subsectionCtaClicked(
            "watchListTab",
            ElementType.Index.value,
            "exchange",
            mapOf("scripName" to scripName)
        )
    }

    fun logStockMovementClick() {
        marketAnalyticsLogger.subsectionLoaded(
            "watchListTab", ElementType.StockMovement.value, screenerMeta.screenerName
        )
    }

    /**
     * Checking isActive first avoids running two tick collectors at once; loadScrips starts its
     * own coroutine rather than waiting here.
     */
    fun refresh() = viewModelScope.launch {
        loadScrips()
        if (liveUpdates?.isActive != true) liveUpdates = observeLiveUpdates()
    }
    companion object {

        fun provideFactory(
            assistedFactory: AssistedFactory,
            screenerMeta: ScreenerMeta,
            timeRange: Period
        ): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Each call builds a new view model with the captured meta and range, whatever
                    // modelClass asks for.
                    return assistedFactory.create(screenerMeta, timeRange) as T
                }
            }
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(screenerMeta: ScreenerMeta, timeRange: Period): ScannerViewModel
    }
}
