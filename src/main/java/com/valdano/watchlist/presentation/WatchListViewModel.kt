/*
 * Holds the watchlist tabs screen state and feeds it from the repository. Construction launches a
 * one-off refresh that drives the separate loading flag, and starts collecting the detailed
 * watchlist stream into the tabs state. The plain watchlist stream is collected only once
 * startObserving is called. Both streams write into the same tabs state, so the latest emission
 * from either decides data and loading. Other methods read limit popups from config, log analytics
 * events, and push values into the message and recreate-error flows.
 */
package com.valdano.watchlist.presentation

import app.ui.util.launchInLifecycle
import watchlist.analytics.WatchlistAnalyticsTracker
import androidx.lifecycle.viewModelScope
import bookmark.BookmarkConfigStore
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.chimera.united.error.ChimeraErrorUtil
import com.valdano.watchlist.SortPreferences
import com.valdano.watchlist.WatchListStrings
import com.valdano.watchlist.WatchlistNameViewModel
import app.watchlist.config.WatchlistConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import app.model3.WatchListRepository
import app.watchlist3.WatchListTabsUiState
import app.killswitch.ui.model.OrderListUiState
import com.valdano.markets.ResponseException as ErrorResponseException
import app.ui.util.launchWithErrorHandler
import kotlinx.coroutines.Dispatchers

class WatchListViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val watchListRepository: WatchListRepository,
    private val watchListAnalyticsLogger: WatchlistAnalyticsTracker,
    private val gson: Gson,
    private val watchlistConfig: WatchlistConfig,
    private val bookmarkConfig: BookmarkConfigStore

) : WatchlistNameViewModel() {


    /**
     * Both collectors change this through update, which applies each copy atomically so one
     * collector's write does not overwrite fields the other just set.
     */
    private val tabsUiState = MutableStateFlow(
        WatchListTabsUiState()
    )
    /**
     * Starts true so loading shows before refreshData runs; refreshData clears it whether the
     * refresh succeeds or fails.
     */
    private val loading =
        MutableStateFlow(true)
    val loadingFlow = loading.asStateFlow()


    val uiStateFlow = tabsUiState.asStateFlow()
    /**
     * Holds the id last passed to removeWatchList; null until the first call.
     */
    private val recreateError = MutableStateFlow<String?>(null)
    val recreateErrorFlow = recreateError


    /**
     * The refresh and the detailed-stream collection both launch in viewModelScope and run
     * concurrently, so either may update state first.
     */
    init {
        refreshData()
        observeWatchListCount()
    }

    /**
     * onCompletion also runs when the upstream fails, so loading is cleared before catch decides
     * whether to show an error.
     */
    private fun observeWatchLists() = watchListRepository
        .observeWatchLists()
        .onStart {
            tabsUiState.update { it.copy(loading = true) }
        }
        .onCompletion {
            tabsUiState.update { it.copy(loading = false) }
        }.onEach { watchLists ->
            tabsUiState.update { it.copy(data = watchLists) }
        }
        .flowOn(Dispatchers.IO)
        .catch {
            if (it is ErrorResponseException) {
                // An error is shown only when no watchlists are loaded yet, so existing tabs
                // survive a failure; without a response message the default error string is used.
                if (uiStateFlow.value.data.isEmpty())
                    tabsUiState.value = tabsUiState.value.copy(
                        loading = false,
                        error = it.response?.message
                            ?: resourceProvider.getString(WatchListStrings.defaultWatchListError)
                    )
            }
        }
        .launchIn(viewModelScope)

    /**
     * Loading stays true while the detailed list is empty, so an empty emission keeps the spinner;
     * for example an empty list gives loading true, while two items give loading false with two
     * tabs.
     */
    private fun observeWatchListCount() = watchListRepository
        .observeWatchListsDetailed()
        .onStart { tabsUiState.update { s -> s.copy(loading = true) } }
        .onEach { watchLists ->
            tabsUiState.update { it.copy(loading = watchLists.isEmpty(), data = watchLists) }
        }
        .flowOn(dispatcher)
        .launchIn(viewModelScope)

    /**
     * If refreshWatchLists throws, the reset after it is skipped, so onError clears the flag
     * instead.
     */
    private fun refreshData() = launchWithErrorHandler(
        onError = { loading.value = false }
    ) {
        loading.value = true
        watchListRepository.refreshWatchLists()
        loading.value = false
    }

    fun getWatchListLimitError(): ChimeraErrorCodeVM? {
        // Blocks the calling thread until the bookmark config is fetched, then looks up the
        // watchlist-limit popup code in it.
        val data = runBlocking { bookmarkConfig.fetchBookmarks() }
        return ChimeraErrorUtil.getErrorCode(data, gson, "WATCHLIST_LIMIT_BREACHED_POPUP")
    }

    fun getInstrumentLimitError() =
        getErrorMessage(watchlistConfig, gson, "INSTRUMENT_LIMIT_BREACHED_POPUP")

    fun logManageClicked(watchListCount: Int) {
        watchListAnalyticsLogger.log("WATCHLIST_MANAGE_CLICKED") {
            put("watchListCount", watchListCount)
        }
    }

    fun logWatchListClicked(watchListName: String, position: Int, source: String?) {
        watchListAnalyticsLogger.log("WATCHLIST_LIST_CLICKED") {
            put("selectedWatchListName", watchListName)
            put("watchListPosition", position)
            put("sourceWatchList", source)
        }
    }

    override fun onCleared() {
        super.onCleared()
        SortPreferences.clearSorts()
    }

    /**
     * Each call launches a new collector job, so calling it twice collects the stream twice.
     */
    fun startObserving() {
        observeWatchLists()
    }

    fun showUiStateMessage(uiStateWithMessage: OrderListUiState) {
        launchInLifecycle { errorChannel.emit(uiStateWithMessage) }
    }


    /**
     * Emitting the same id twice in a row does not notify collectors again, because a StateFlow
     * ignores a value equal to its current one.
     */
    fun removeWatchList(watchListId: String) {
        launchInLifecycle { recreateError.emit(watchListId) }
    }

}
