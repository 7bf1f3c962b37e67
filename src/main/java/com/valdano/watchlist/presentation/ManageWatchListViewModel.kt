/*
 * Holds the state for a manage-watchlist screen and sends the user's reorder and removal actions
 * to the watch list repository. The repository's detailed list stream fills `watchListState`.
 * Reorders are applied to that state at once, and after the user pauses the final order goes to
 * the server. Progress, success and error results are emitted on `errorChannel` as
 * `OrderListUiState` values. Error text comes first from a config-driven message keyed by an error
 * code, and otherwise from string resources.
 */
package com.valdano.watchlist.presentation

import androidx.lifecycle.viewModelScope
import app.model3.WatchListRepositoryImpl
import app.ui.util.empty
import app.ui.util.launchInLifecycle
import app.ui.util.launchWithErrorHandler
import app.watchlist.config.WatchlistConfig
import app.watchlist3.ManageWatchListUiState
import app.watchlist4.MarketWatchDto
import bookmark.BookmarkConfigStore
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorUtil
import com.valdano.veldevia.core.network.response.ErrorResponse as GenericErrorResponse
import com.valdano.watchlist.WatchListStrings
import com.valdano.watchlist.WatchlistNameViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import app.killswitch.ui.model.OrderListUiState
import watchlist.analytics.WatchlistAnalyticsTracker

internal class ManageWatchListViewModel(
    private val watchListRepository: WatchListRepositoryImpl,
    private val watchListAnalyticsLogger: WatchlistAnalyticsTracker,
    private val gson: Gson,
    private val watchlistConfig: WatchlistConfig,
    private val bookmarkConfig: BookmarkConfigStore
) : WatchlistNameViewModel() {

    /**
     * `data` is the order shown on screen and is the only field local reorders change.
     * `originalList` is changed only when the repository emits, and each emission also resets
     * `data` to match it.
     */
    private val watchListState =
        MutableStateFlow(ManageWatchListUiState(data = emptyList(), originalList = emptyList()))
    val watchListStateFlow: StateFlow<ManageWatchListUiState> = watchListState

    private val titleState = MutableStateFlow("")
    private val titleFlow = titleState.asStateFlow()

    private val subtitleState = MutableStateFlow("")
    private val subtitleFlow = subtitleState.asStateFlow()
    /**
     * This flow has no replay. `moveItem` suspends on `emit` until the collector started in `init`
     * has received each pair.
     */
    private val reorderChannel = MutableSharedFlow<Pair<Int, Int>>()

    /**
     * The fetch, the list observer and the reorder collector are all started here, so a new
     * instance begins loading and accepts moves straight away.
     */
    init {
        fetchWatchList()
        observeWatchList()
        observeReorderChannel()
    }

    /**
     * A move is dropped if either index is at or past the current list size. This keeps
     * `moveElement` from being called with an out-of-range index.
     */
    fun moveItem(from: Int, to: Int) = viewModelScope.launch {
        if (from >= watchListStateFlow.value.data.size || to >= watchListStateFlow.value.data.size)
            return@launch
        reorderChannel.emit(Pair(from, to))
    }

    private fun reorderLocally(from: Int, to: Int) {
        watchListState.update {
            it.copy(
                data = moveElement(watchList = watchListStateFlow.value.data, from = from, to = to)
            )
        }
    }

    /**
     * The element is removed first and then inserted at `to` in the shorter list. For example, [A,
     * B, C] with from 0 and to 2 gives [B, C, A].
     */
    private fun <T> moveElement(watchList: List<T>, from: Int, to: Int): List<T> {
        val mutable = watchList.toMutableList()
        mutable.add(to, mutable.removeAt(from))
        return mutable
    }

    private fun fetchWatchList() = launchWithErrorHandler(::onError) {
        watchListRepository.saveWatchLists()
    }

    /**
     * Each emission replaces both the shown and the original list, so any unsent local order is
     * overwritten by the repository's version.
     */
    private fun observeWatchList() = watchListRepository.observeWatchListsDetailed()
        .flowOn(Dispatchers.IO)
        .onEach { list ->
            watchListState.update { it.copy(data = list, originalList = list) }
            // The loaded event is logged only for the first emission, not for later updates.
            if(!hasLoaded){
                hasLoaded = true
                logEvent("WATCHLIST_MANAGE_LOADED")
            }

        }.launchIn(viewModelScope)

    private var hasLoaded = false

    private fun observeReorderChannel() =
        reorderChannel.onEach {
            // Each move is applied locally before `debounce`, so the screen updates on every drag.
            // With `debounce(800)`, moves made less than 800 ms apart result in only one
            // `reorderWatchList` call after the last of them.
            reorderLocally(it.first, it.second)
        }.debounce(800)
            .transformLatest { emitAll(flowOf(it)) }
            .onEach(::reorderWatchList)
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)

    private suspend fun updateWatchList(
        reorder: List<MarketWatchDto>,
        delete: List<MarketWatchDto>
    ) {
        watchListRepository.addScripsToWatchList(reorder, delete)
    }

    // The moves were already applied locally; the whole current order is sent to the server.
    private suspend fun reorderWatchList(pair: Pair<Int, Int>) =
        launchWithErrorHandler({
            // The message from the reorder error config entry is used when it has a title.
            // Otherwise the resource reorder error string is used. The error's code is kept, or an
            // empty code if there is none.
            val errorMessage =
                buildReorderError()?.title ?: resourceProvider.getString(WatchListStrings.reorderErrorMessage)
            onError(GenericErrorResponse(it?.code ?: String.empty(), errorMessage))
        }) {
            errorChannel.emit(OrderListUiState.LoadingState())
            // Only id and name are sent, in the current on-screen order.
            val reorderedWatchlist =
                watchListStateFlow.value.data.map { MarketWatchDto(it.id, it.name) }
            updateWatchList(reorderedWatchlist, emptyList())
            logEvent("WATCHLIST_MANAGE_ORDER_CHANGED")
            errorChannel.emit(
                OrderListUiState.SuccessState(resourceProvider.getString(WatchListStrings.reorderSuccessMessage))
            )
        }

    private fun buildDeleteError() = getErrorMessage(
        watchlistConfig,
        gson,
        "WATCHLIST_DELETE_SERVER_ERROR"
    )

    private fun buildReorderError() = getErrorMessage(
        watchlistConfig,
        gson,
        "WATCHLIST_REORDER_SERVER_ERROR"
    )

    /**
     * The given entry is passed as the delete list with an empty reorder list. The result messages
     * use the delete strings with `name` filled in.
     */
    fun addToWatchList(marketWatchId: String, name: String) =
        launchWithErrorHandler({
            val errorMessage =
                buildDeleteError()?.title ?: resourceProvider.getString(WatchListStrings.deleteErrorMessage, name)
            onError(GenericErrorResponse(it?.code ?: String.empty(), errorMessage))
        }) {
            errorChannel.emit(OrderListUiState.LoadingState())
            updateWatchList(emptyList(), listOf(MarketWatchDto(marketWatchId, name)))
            errorChannel.emit(
                OrderListUiState.SuccessState(resourceProvider.getString(WatchListStrings.deleteSuccessMessage, name))
            )

        }

    suspend fun deleteWatchList(watchlistId: String) = watchListRepository.searchScrips(watchlistId)

    /**
     * A null error or a null message falls back to the generic error string.
     */
    private fun onError(error: GenericErrorResponse?) {
        launchInLifecycle {
            errorChannel.emit(
                OrderListUiState.ErrorState(
                    error?.message ?: resourceProvider.getString(WatchListStrings.genericErrorMessage)
                )
            )
        }
    }

    fun emitUiState(uiStateWithMessage: OrderListUiState) {
        launchInLifecycle {
            errorChannel.emit(uiStateWithMessage)
        }
    }


    /**
     * Every event gets a `watchListCount` entry equal to the size of the list currently shown,
     * along with any entries the caller's `metaBlock` adds.
     */
    fun logEvent(action: String, metaBlock: HashMap<String, Any>.() -> Unit = {}) {
        watchListAnalyticsLogger.log(action, metaBlock) {
            put("watchListCount", watchListStateFlow.value.data.size)
        }
    }

    /**
     * `runBlocking` holds the calling thread until the bookmark config is fetched and the error
     * code for this key is read.
     */
    fun buildLimitBreachedPopupError() = runBlocking {
        ChimeraErrorUtil.getErrorCode(bookmarkConfig.fetchBookmarks(), gson, "WATCHLIST_LIMIT_BREACHED_POPUP")
    }

    fun buildLimitBreachedError() = runBlocking {
        ChimeraErrorUtil.getErrorCode(bookmarkConfig.fetchBookmarks(), gson, "WATCHLIST_LIMIT_BREACHED")
    }


}
