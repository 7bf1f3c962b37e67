/*
 * Loads a list of sectoral indices for a selected period and keeps those entries current from a
 * live price stream. The list is fetched again when the period changes or a refresh is requested.
 * init starts two collectors. The first fills _sectors and a map keyed by boltId. The second
 * combines that map with live status events and the period to find and update the matching entry.
 * Both the fetch pipeline and its collector write the loading flags.
 */
package com.valdano.markets

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bolt.subscription.LifecycleSubscriptionHandler
import app.layout2.ScripItemInfo
import app.market.dto.ElementType
import app.ui.util.empty
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import app.market.util.applyChangePercent
import app.market.util.applyChangeValue
import period.Period
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import markets.MarketsAnalytics

class SectorialIndicesViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val instrumentRepository: InstrumentRepositoryImpl,
    val subscriptionViewModel: LifecycleSubscriptionHandler,
    private val marketAnalyticsLogger: MarketsAnalytics
) : BaseViewModel() {

    private val _sectors = MutableStateFlow<List<ScripItemInfo>>(emptyList())
    val sectors = _sectors.asStateFlow()

    /**
     * Rebuilt on every fetch from the same instances held in sectors, so updates applied through
     * this map reach the entries the screen already shows.
     */
    private val _sectorTokenMap = MutableStateFlow<Map<Long, ScripItemInfo>>(emptyMap())

    /**
     * Has no replay, so a refresh emitted while nothing is collecting is dropped.
     */
    private val _forceRefresh = MutableSharedFlow<Unit>()

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _timeRangeOptions = MutableStateFlow(
        listOf(Period.TODAY, Period.WEEK, Period.MONTH, Period.YEAR_TO_DATE)
    )
    val timeRangeOptions = _timeRangeOptions.asStateFlow()

    /**
     * Restored from the saved "timeRange" key; when that key is absent, an empty string is passed
     * to Period.fromType.
     */
    private val _timeRange = MutableStateFlow<Period>(
        Period.fromType(savedStateHandle["timeRange"] ?: String.empty()))
    val timeRange = _timeRange.asStateFlow()

    private val _loadingPercentFlow = MutableStateFlow(false)
    val loadingPercentFlow = _loadingPercentFlow.asStateFlow()

    private fun getSectorialIndices(): Job {
        return viewModelScope.launch {
            // Re-fetch whenever the time range changes or a refresh is requested for the current range
            merge(
                timeRange,
                _forceRefresh.mapNotNull { timeRange.value }
            ).flatMapLatest { fetchIndices(it) }.onEach { response ->
                _sectors.value = response
                // associateBy keeps the last entry when two entries share a boltId.
                _sectorTokenMap.value = response.associateBy { it.boltId }
                _loading.value = false
            }.collect()
        }
    }

    init {
        subscriptionViewModel.setHandlerName("SectIndVM")
        subscriptionViewModel.attachViewModel(this)

        // Both jobs run concurrently. Until the first fetch completes, the token map is empty, so
        // live events arriving earlier match nothing.
        getSectorialIndices()
        observeTtpEvents()
    }

    /**
     * combine waits until the map, the status flow and the period have each emitted once. It then
     * re-runs on any change, including a new period reapplied to the last event. Events whose
     * boltId is not in the map are ignored.
     */
    private fun observeTtpEvents(): Job {
        return viewModelScope.launch {
            // Apply live updates to the matching sector entry
            combine(_sectorTokenMap, subscriptionViewModel.getBoltHandler().getBoltStatusFlow(), timeRange) { tokenToStockMap, event, timeRange ->
                tokenToStockMap[event.boltId]?.let { stock ->
                    stock.applyChangeValue(event, timeRange)
                    stock.applyChangePercent(event, timeRange)
                    stock.setWidth(event.ltp)
                }
            }.collect()

        }
    }

    /**
     * flatMapLatest in the caller cancels this flow when a newer period or refresh arrives.
     * onCompletion clears the percent flag on success, error or cancellation. flowOn moves the
     * repository call and these operators onto the IO dispatcher.
     */
    fun fetchIndices(timeRange: Period): Flow<List<ScripItemInfo>> {
        return instrumentRepository.fetchSectorialIndices(timeRange)
            .onStart { _loadingPercentFlow.value = true }
            .onCompletion { _loadingPercentFlow.value = false }
            .catch { _loading.value = true }
            .onEach { _loading.value = false }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Sends fixed tab, element and section labels, with the tapped name as the only extra
     * parameter.
     */
    fun logScripTap(scripName: String) {
        marketAnalyticsLogger.subsectionCtaClicked("watchListTab",
            ElementType.Index.value, "exchange", mapOf("scripName" to scripName))
    }

    fun logSectoralView() {
        marketAnalyticsLogger.sectionLoaded("watchListTab", ElementType.SectoralPerformance.value)
    }

    /**
     * The refresh is mapped to the current timeRange value, so the same period is fetched again
     * even though the StateFlow would not re-emit it.
     */
    fun requestRefresh() : Job {
        return viewModelScope.launch {
            _forceRefresh.emit(Unit)
        }
    }

    /**
     * StateFlow ignores a value equal to the current one, so choosing the same period again
     * triggers no fetch; requestRefresh covers that case.
     */
    fun setTimeRange( timeRange: Period) {
        _timeRange.value = timeRange
    }
}
