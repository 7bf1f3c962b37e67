/*
 * Holds the IPO home screen state: one flow for the active and upcoming sections, one for listed
 * IPOs, plus the listed sort data and per-section tap counters. On creation it reads the
 * subscription stats config, launches both repository loads, and starts an observer that writes
 * live bolt status events into the listed cards. Each successful load logs a home-page analytics
 * event. The sections load then starts stats polling, which stops in onCleared, and the listed
 * load restarts the observer. A failed load keeps the previous elements and sets loading false,
 * isError and a message.
 */
package com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel

import app.ui.util.launchInLifecycle
import ipo.analytics.IpoAnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bolt.subscription.LifecycleSubscriptionHandler
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.ipo.preTransaction.poller.SubscriptionStatsPollerHandler
import ipo.config.IpoConfigStore
import app.ui.util.empty
import ipo2.Element
import ipo2.ObriMexRequestBody
import ipo2.IpoListedUiState
import ipo2.IpoUiState
import app.ipo.model.IssueStatuses
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.viewmodel2.IpoListedHeaderSortData
import ipo.local.IpoRepository
import ipo.IpoSortInfo
import ipo.IpoTableColumn
import app.ipo.mapping.IpoDataMapper

class IpoHomeViewModel(
    savedStateHandle: SavedStateHandle,
    private val ipoRepository: IpoRepository,
    private val obriMexTransformer: IpoDataMapper,
    private val subscriptionStatsPollerHandler: SubscriptionStatsPollerHandler,
    private val ipoConfig: IpoConfigStore,
    private val ipoAnalyticsLogger: IpoAnalyticsTracker,
    val boltListScreenLifecycleHandler: LifecycleSubscriptionHandler,
) : BaseViewModel() {

    private val _state = MutableStateFlow(IpoUiState(loading = true))
    val detailsState = _state.asStateFlow()

    private val _listedState = MutableStateFlow(IpoListedUiState(loading = true))
    val listedState: StateFlow<IpoListedUiState> = _listedState.asStateFlow()
    private val _subscriptionStatsConfig = MutableStateFlow(String.empty())
    private val _ipoListedSortState: MutableStateFlow<IpoListedHeaderSortData> =
        MutableStateFlow(IpoListedHeaderSortData())
    val ipoListedSortState: StateFlow<IpoListedHeaderSortData> =
        _ipoListedSortState.asStateFlow()

    /**
     * Eight tap counters, all starting at 0.
     */
    private val _ipoSectionTapCounters = MutableStateFlow(MutableList(8) { 0 })
    val ipoSectionTapCounters = _ipoSectionTapCounters.asStateFlow()

    /**
     * Read from the saved state key "source", or empty when absent, and sent with the home-page
     * loaded analytics event.
     */
    val source: String = savedStateHandle["source"] ?: ""

    /**
     * The observer started last by observeListedEntries; starting a new one cancels the one stored
     * here.
     */
    private var listedEntriesJob: Job? = null

    init {
        boltListScreenLifecycleHandler.attachViewModel(this)
        boltListScreenLifecycleHandler.setHandlerName("IpoHomeViewModel")
        // The config is read first, with blocking. Both loads only launch coroutines and return,
        // so observeListedEntries is called without waiting for listed data, and its job is
        // replaced when loadListedIpos succeeds.
        launchInLifecycle {
            loadSubscriptionStatsConfig()
            loadObriMex()
            loadListedIpos()
            observeListedEntries()
        }
    }

    /**
     * Returns the launched job and stores it in listedEntriesJob after cancelling the previous
     * job. The new job is launched before the old one is cancelled.
     */
    private fun observeListedEntries(): Job =
        viewModelScope.launch {
            // Applies each LTP event to the card whose boltId equals the event's boltId; ids with
            // no matching card are ignored. combine waits for both flows to emit once, then reruns
            // on either, so a new listed state reapplies the latest event.
            combine(
                EntryMappedFlow(_listedState),
                boltListScreenLifecycleHandler.getBoltHandler().getBoltStatusFlow()
            ) { entries, event ->
                entries[event.boltId]?.let { entry ->
                    // Cards are changed in place (their price state: ltp, change, change percent);
                    // no new state is emitted.
                    entry().width = event.ltp
                    entry().height = event.change
                    entry().scale = event.changePercent
                }
            }.collect()
        }.also { job ->
            listedEntriesJob?.cancel()
            listedEntriesJob = job
        }

    private fun loadSubscriptionStatsConfig() {
        // runBlocking holds the calling thread until getSubscriptionStatsConfig returns, so this
        // finishes before loadObriMex is called in init.
        runBlocking {
            val subscriptionStatsConfig = ipoConfig.getSubscriptionStatsConfig()
            _subscriptionStatsConfig.update { subscriptionStatsConfig }
        }
    }

    fun loadObriMex() {
        viewModelScope.launch {
            // Each call resets loading and error, while the previous elements stay in state until
            // the response is handled.
            _state.update { it.copy(loading = true, error = "") }

            val subscriptionStatsConfig = ipoConfig.getSubscriptionStatsConfig()
            val response = ipoRepository.getIpoHomeData(
                ObriMexRequestBody(
                    elements = listOf(
                        Element(null, 50, "ACTIVE"),
                        Element(null, 50, "UPCOMING"),
                    ),
                )
            )
            val data = response.data
            // Success needs both isSuccess and non-null data. A success flag with null data falls
            // to the error branch and, without a response error, uses defaultErrorMessage.
            when {
                response.isSuccess && data != null -> {
                    trackHomePageLoaded()
                    _state.update {
                        it.copy(
                            loading = false,
                            error = "",
                            elements = obriMexTransformer.mapIpoSections(
                                data,
                                subscriptionStatsConfig
                            )
                        )
                    }
                    // Runs only after the sections are in state. Polling is skipped when the
                    // response has no active instruments.
                    startStatsPolling(data)

                }

                else -> {
                    val message = response.error?.message ?: defaultErrorMessage()
                    _state.update {
                        it.copy(
                            loading = false,
                            error = message,
                            isError = true
                        )
                    }
                }
            }
        }
    }

    fun loadListedIpos() {
        viewModelScope.launch {
            // Keeps the listed elements while loading, so cards already shown stay until the new
            // list replaces them.
            _listedState.value = listedState.value.copy(loading = true, error = "")

            val subscriptionStatsConfig = ipoConfig.getSubscriptionStatsConfig()
            val response = ipoRepository.getIpoHomeData(
                ObriMexRequestBody(
                    elements = listOf(
                        Element(null, 50, "LISTED")
                    )
                )
            )
            val data = response.data

            when {
                response.isSuccess && data != null -> {
                    trackHomePageLoaded()
                    // The sort is read once here. updateSort changes ipoListedSortState, but
                    // listed elements are mapped with it only when this load runs.
                    _listedState.value = listedState.value.copy(
                        loading = false,
                        error = "",
                        elements = obriMexTransformer.mapListedIpos(
                            data,
                            ipoListedSortState.value
                        )
                    )
                    // Restarts the observer for the new list; observeListedEntries cancels the one
                    // started in init or by an earlier load.
                    observeListedEntries()
                }
                else -> {
                    val message = response.error?.message ?: defaultErrorMessage()
                    _listedState.update {
                        it.copy(
                            loading = false,
                            error = message,
                            isError = true
                        )
                    }
                }
            }
        }
    }

    private fun trackHomePageLoaded() {
        ipoAnalyticsLogger.trackHomePageLoaded(source)
    }

    private fun startStatsPolling(data: IssueStatuses?) {
        // A null data, active or instruments returns without polling. An empty instrument list
        // still calls pollStats, with no ids.
        val ids = data?.active?.instruments?.map { it.ppRefId } ?: return
        launchInLifecycle {
            subscriptionStatsPollerHandler.pollStats(ids, this)
        }
    }

    fun onScripClicked(section: String, ppRefId: String) {
        ipoAnalyticsLogger.trackScripClicked(section, ppRefId)
    }

    override fun onCleared() {
        super.onCleared()
        subscriptionStatsPollerHandler.stopPolling()
    }

    fun updateSort(ipoListedHeader: IpoTableColumn, ipoSortInfo: IpoSortInfo) {
        // Replaces the whole sort data with the given column and order, ignoring the previous
        // value.
        _ipoListedSortState.update {
            IpoListedHeaderSortData(
                ipoSortInfo = ipoSortInfo,
                ipoListedHeader = ipoListedHeader
            )
        }
    }

    fun cycleCounter(index: Int) {
        // Cycles the tapped counter through 0, 1, 2 and back to 0. With counters [0, 2, 0, ...],
        // cycleCounter(1) gives (2 + 1) % 3 = 0. A new list is built so the flow sees a changed
        // value. An index outside 0..7 throws.
        _ipoSectionTapCounters.update { counters ->
            val next = (counters[index] + 1) % 3
            counters.mapIndexed { i, count ->
                if (i == index) next else count
            }.toMutableList()
        }
    }
}
