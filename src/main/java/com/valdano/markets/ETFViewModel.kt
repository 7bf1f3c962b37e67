/*
 * Loads the ETF instruments for one time period from a repository and exposes them as an immutable
 * list, along with loading, error and hasError flags. On construction it first names and attaches
 * the subscription handler, then starts the fetch and the live-update loop. The update loop pairs
 * the instrument map with the bolt status flow and updates the item whose boltId matches each
 * tick. Analytics calls tag their events with the period label. A companion factory builds
 * instances through an assisted factory for a given period.
 */
package com.valdano.markets

import app.ui.util.launchInLifecycle
import markets.MarketsAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.bolt.subscription.LifecycleSubscriptionHandler
import app.layout2.ScripItemInfo
import app.market.dto.ElementType
import app.market.util.applyChangePercent
import app.market.util.applyChangeValue
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import period.Period

class ETFViewModel(
    private val instrumentRepository: InstrumentRepositoryImpl,
    val instrumentSubscriptionViewModel: LifecycleSubscriptionHandler,
    private val marketsAnalyticsLogger: MarketsAnalytics,
    private val timeRange: Period,
) : BaseViewModel() {

    /**
     * Keyed by boltId so each tick finds its item with one lookup. Each fetch replaces the whole
     * map, so items missing from the latest list are dropped, and for a duplicate boltId the last
     * item wins.
     */
    private val _instruments = MutableStateFlow<Map<Long, ScripItemInfo>>(emptyMap())
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _hasError = MutableStateFlow(false)
    val hasError: StateFlow<Boolean> = _hasError.asStateFlow()

    /**
     * Eager sharing starts the mapping at construction, with an empty list as the first value. The
     * list follows the map's value order, which associateBy keeps as the fetched list's order.
     */
    val instruments: StateFlow<ImmutableList<ScripItemInfo>> = _instruments
        .map { it.values.toImmutableList() }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            emptyList<ScripItemInfo>().toImmutableList(),
        )

    /**
     * The handler is named and attached before any collection starts, so updates go through a
     * configured handler.
     */
    init {
        instrumentSubscriptionViewModel.setHandlerName("ETFVM ${timeRange.label}")
        instrumentSubscriptionViewModel.attachViewModel(this)
        observeInstruments()
        startUpdates()
    }

    private fun startUpdates() = viewModelScope.launch {
        // combine emits whenever either side emits, so a newly fetched map is also matched against
        // the latest tick. The lambda returns Unit, and collect() only drives it.
        _instruments.combine(
            instrumentSubscriptionViewModel.getBoltHandler().getBoltStatusFlow()
        ) { instrumentMap, ltp ->
            with(instrumentMap) {
                val changedGroup = get(ltp.boltId)
                if (changedGroup != null) {
                    changedGroup.applyChangeValue(ltp, timeRange)
                    changedGroup.applyChangePercent(ltp, timeRange)
                    // The item's width is set to the tick's last traded price.
                    changedGroup.width = ltp.ltp
                }
            }
        }.collect()
    }

    /**
     * A ResponseException takes its message from the server response. Any other throwable gets the
     * default message.
     */
    private fun updateErrorState(throwable: Throwable) {
        _error.value = when (throwable) {
            is ResponseException -> messageFromResponse(throwable.response)
            else -> defaultErrorMessage()
        }
    }

    fun clearError() {
        _error.update { null }
    }

    /**
     * Loading is true from start to completion, including a failed completion. A failure stores
     * the message and raises hasError.
     */
    fun observeInstruments() {
        launchInLifecycle {
            instrumentRepository.fetchETFS(timeRange)
                .onStart {
                    _isLoading.value = true
                }.onCompletion {
                    _isLoading.value = false
                }.onEach { list ->
                    // 更新 Map，快速查找 ltp
                    _instruments.value = list.associateBy { it.boltId }
                    // A successful emission clears hasError but leaves the error text until
                    // clearError is called.
                    _hasError.value = false
                }.catch {
                    updateErrorState(it)
                    _hasError.value = true
                }.collect()
        }
    }

    fun logScripClick(scripName: String) {
        marketsAnalyticsLogger.subsectionCtaClicked(
            source = "watchListTab",
            section = ElementType.ETF.value,
            subsection = timeRange.label,
            meta = mapOf("scripName" to scripName),
        )
    }

    fun logTabImpression() {
        marketsAnalyticsLogger.subsectionLoaded(
            source = "watchListTab",
            section = ElementType.ETF.value,
            subsection = timeRange.label,
        )
    }

    fun refresh() {
        // Each call starts another fetch collection through observeInstruments.
        observeInstruments()
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory,
            timeRange: Period
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // modelClass is ignored: every request gets an ETFViewModel for the captured
                // timeRange.
                return assistedFactory.create(timeRange) as T
            }
        }
    }

    interface AssistedFactory {
        fun create(timeRange: Period): ETFViewModel
    }
}
