/*
 * Backs one page of a watchlist pager. It streams one watchlist's scrips from the repository,
 * sorts them by that list's saved sort and publishes the result in state. Each sorted list is also
 * turned into a map keyed by boltId and pushed through screenChange. There, observeScrips pairs it
 * with live status events from the subscription handler and writes price fields onto the matching
 * items in place. Two more collectors watch the saved sort: one sets sortIsCustom, the other logs
 * sort changes and signals _reset. All collectors start in init inside viewModelScope.
 */
package watchlist.pager

import watchlist.analytics.WatchlistAnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.bolt.subscription.ViewPagerSubscriptionHandler
import app.model3.WatchListRepository
import app.ui.util.launchWithErrorHandler
import app.watchlist.config.WatchlistConfig
import app.watchlist3.WatchListItemsUiState
import app.watchlist3.WatchListScripItem
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.chimera.united.error.ChimeraErrorUtil
import com.valdano.watchlist.SortComparator
import com.valdano.watchlist.SortPreferences
import com.valdano.watchlist.SortType
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * marketWatchId selects the repository stream and the sort preference, while name, position and
 * source are only used as analytics attributes, plus the name for the subscription handler.
 */
class WatchListPagerViewModel @AssistedInject constructor(
    private val dispatcher: CoroutineDispatcher,
    val boltSubscriptionHandler: ViewPagerSubscriptionHandler,
    private val watchListRepository: WatchListRepository,
    private val watchListAnalyticsLogger: WatchlistAnalyticsTracker,
    @Assisted("marketWatchId") private val marketWatchId: String,
    @Assisted("marketWatchName") private val marketWatchName: String,
    @Assisted private val watchListPosition: Int,
    @Assisted("source") private val source: String,
    private val gson: Gson,
    private val watchlistConfig: WatchlistConfig
) : ViewModel() {
    private val _state = MutableStateFlow(WatchListItemsUiState())
    val state = _state.asStateFlow()

    /**
     * Has no replay or buffer, so a map emitted while observeScrips is not subscribed is dropped,
     * and emit suspends until a subscriber has taken it.
     */
    private val screenChange = MutableSharedFlow<Map<Int, WatchListScripItem>>()

    private val _resetChannel = MutableSharedFlow<Unit>()
    val _reset = _resetChannel.asSharedFlow()

    private val _sortIsCustom = MutableStateFlow(false)
    val sortIsCustom = _sortIsCustom.asStateFlow()

    /**
     * Makes WATCHLIST_LOADED fire once per ViewModel, with the scrip count of the first emission
     * only.
     */
    private var isWatchlistLoaded: Boolean = false

    /**
     * Each read fetches the config again and blocks the calling thread until the lookup returns;
     * the three getters differ only in the error key.
     */
    val emptyDataError: ChimeraErrorCodeVM?
        get() = runBlocking {
            ChimeraErrorUtil.getErrorCode(watchlistConfig.fetchConfig(), gson, "WATCHLIST_DATA_EMPTY")
        }

    val loadServerError: ChimeraErrorCodeVM?
        get() = runBlocking {
            ChimeraErrorUtil.getErrorCode(watchlistConfig.fetchConfig(), gson, "WATCHLIST_LOAD_SERVER_ERROR")
        }

    val instrumentLimitError: ChimeraErrorCodeVM?
        get() = runBlocking {
            ChimeraErrorUtil.getErrorCode(watchlistConfig.fetchConfig(), gson, "INSTRUMENT_LIMIT_BREACHED")
        }

    /**
     * Sets loading around a price update for a one-element list; the first lambda handed to
     * launchWithErrorHandler also clears loading.
     */
    fun addScripToWatchlist(id: String) =
        launchWithErrorHandler({
            _state.update { state ->
                state.copy(loading = false)
            }
        }) {
            _state.update { state ->
                state.copy(loading = true)
            }
            watchListRepository.updateScripPrices(listOf(id))
            _state.update { state ->
                state.copy(loading = false)
            }
        }

    /**
     * combine re-emits whenever either the scrip list or the sort changes, so a new sort re-sorts
     * the latest list without a new repository emission. flowOn moves the observation and sorting
     * onto dispatcher, while collection stays in viewModelScope.
     */
    private fun loadWatchlist(id: String) = viewModelScope.launch {
        watchListRepository.observeMarketWatch(id)
            .combine(SortPreferences.observeSort(id)) { it, sort -> Pair(it.sortedWith(SortComparator(sort)), sort) }
            .flowOn(dispatcher)
            .collect { (it, sort) ->
                // Log the success loading the watchlist.
                if (!isWatchlistLoaded) {
                    isWatchlistLoaded = true

                    logWatchlistEvent("WATCHLIST_LOADED", it.size)
                }
                _state.update { _ ->
                    state.value.copy(
                        data = it.toImmutableList(),
                        selectedSort = sort
                    )
                }
                // If two items share a boltId, the later one in sorted order replaces the earlier
                // in the map.
                val tempMap = mutableMapOf<Int, WatchListScripItem>()
                it.forEach {
                    tempMap[it.boltId] = it
                }
                screenChange.emit(tempMap)
            }
    }


    /**
     * collect() only drives the flow. The combine lambda's effect is mutating items of the latest
     * map, which are the same objects held in state.data.
     */
    private fun observeScrips() = viewModelScope.launch {
        screenChange.combine(boltSubscriptionHandler.getBoltHandler().getBoltStatusFlow()) { scripMap, ltpEvent ->
            ltpEvent.let {
                // Throws if the event's boltId is not a decimal integer. An event whose id is
                // absent from the map changes nothing.
                scripMap[it.boltId.toInt()]?.apply {
                    width = it.ltp
                    scale = it.changePercent
                    height = it.change
                }
            }
        }
            .collect()
    }

    private fun observeSortState(currentWatchListId: String) {
        viewModelScope.launch {
            SortPreferences.observeSort(currentWatchListId)
                .distinctUntilChanged()
                .onEach {
                    _sortIsCustom.value = (it != SortType.CustomSort)
                }
                .collect()
        }
    }

    private fun observeSortChanges(currentWatchListId: String) {
        // Read before the collector starts, so the first collected value normally equals it and
        // logs nothing.
        var oldSort = SortPreferences.getSort(currentWatchListId)

        viewModelScope.launch {
            SortPreferences.observeSort(currentWatchListId)
                .distinctUntilChanged()
                .collect {
                    // Example: a change from one sort A to another sort B logs previousSort A and
                    // newSort B, then oldSort becomes B.
                    if (oldSort != it) {
                        logWatchlistEvent("WATCHLIST_SORT_SELECTED", state.value.data.size) {
                            put("previousSort", oldSort.name)
                            put("newSort", it.name)
                        }
                    }
                    oldSort = it
                    // Every distinct sort value, including the first one collected, produces one
                    // _reset emission 200 ms later.
                    delay(200)
                    _resetChannel.emit(Unit)
                }
        }
    }

    // Logs an analytics event with the common watchlist attributes, followed by the caller's extras.
    fun logWatchlistEvent(
        event: String,
        scripCount: Int,
        metaBlock: HashMap<String, Any>.() -> Unit = {}
    ) {
        // metaBlock runs after the common attributes, so a key it puts with the same name replaces
        // the common value.
        watchListAnalyticsLogger.log(event) {
            put("source", source)
            put("sourceWatchlistName", marketWatchName)
            put("watchListPosition", watchListPosition)
            put("watchlistScripCount", scripCount)
            put("watchlistSort", SortPreferences.getSort(marketWatchId).name)
            metaBlock()
        }
    }

    /**
     * Placed after all property initializers so _state, screenChange and the other flows exist
     * before the collectors that use them are launched.
     */
    init {
        boltSubscriptionHandler.setHandlerName(marketWatchName)
        boltSubscriptionHandler.attachViewModel(this)
        val currentId = marketWatchId

        loadWatchlist(currentId)
        observeScrips()
        observeSortState(currentId)
        observeSortChanges(currentId)
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            @Assisted("marketWatchId") marketWatchId: String,
            @Assisted("marketWatchName") marketWatchName: String,
            @Assisted("source") source: String,
            watchlistPosition: Int
        ): WatchListPagerViewModel
    }

    companion object {
        /**
         * Ignores modelClass and always builds a WatchListPagerViewModel through the assisted
         * factory. The unchecked cast succeeds only when T is that class.
         */
        fun provideFactory(
            assistedFactory: AssistedFactory,
            watchListId: String,
            watchListName: String,
            source: String,
            watchlistPosition: Int
        ): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(
                        watchListId,
                        watchListName,
                        source,
                        watchlistPosition
                    ) as T
                }
            }
    }
}
