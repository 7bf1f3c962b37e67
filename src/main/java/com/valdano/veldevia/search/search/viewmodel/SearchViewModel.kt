/*
 * Runs a search screen. A debounced query and a category filter are combined and sent to the odin
 * repository, which returns up to 50 instruments. These are mapped to list items, and each item is
 * then marked bookmarked from a live watchlist observation. The whole pipeline runs in one job,
 * started at init and replaced by retry. Results, the loading flag and the query all land in one
 * page-state flow, while snack-bar messages and a boolean failure signal go out on shared flows.
 * Bookmark toggles write to the cached watchlist source and report through that same snack-bar
 * flow. Every analytics call ends in logSearchEvent, which adds the screen's saved-state source
 * fields.
 */
package com.valdano.veldevia.search.search.viewmodel

import calreno.CalreNo
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.layout2.BookmarkResponseData
import app.layout2.toStatusMessage
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.chimera.united.error.ChimeraErrorUtil
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.ErrorResponse
import com.valdano.veldevia.search.OdinRepository
import com.valdano.veldevia.search.SearchResult
import datasource2.CacheSource
import app.filter.EqualsFilter
import app.filter.Filter
import app.instruments.InstrumentsSearchResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.hurdle.ui.HurdleItemMapper
import app.search.SearchConfigRepository
import app.search2.SearchPageState
import snackbar.SnackBarMessage
import ape.atoms.snackbar.ResultStatus
import strings.StringIds
import com.valdano.markets.ResponseException
import app.ui.util.empty
import app.watchlist2.SearchResult as BaseSearchItem
import app.watchlist2.SearchResult.SearchItem
import app.watchlist2.WatchScripInfo
import app.watchlist.config.WatchlistConfig
import app.model3.WatchListRepository
import java.util.HashMap

class SearchViewModel(
    private val odinRepository: OdinRepository,
    private val watchListRepository: CacheSource<WatchScripInfo, String>,
    private val calreNoLogger: CalreNo,
    val gson: Gson,
    private val searchConfig: SearchConfigRepository,
    private val watchlistConfig: WatchlistConfig,
    private val instrumentMapper: HurdleItemMapper,
    savedStateHandle: SavedStateHandle,
    private val watchLists: WatchListRepository
) : BaseViewModel() {
    companion object

    /**
     * Starts empty, and combineQueryFilter forces "ALL" for an empty query, so the first search
     * runs with no category filter.
     */
    private val searchQueryState = MutableStateFlow(String.empty())
    /**
     * "ALL" means no category filter; toCategoryParam turns it into a null filter.
     */
    private val filterState = MutableStateFlow("ALL")
    /**
     * This flow has no replay or buffer, so a message emitted while nothing collects is dropped,
     * and emit waits for active collectors.
     */
    val bookmarkEvents = MutableSharedFlow<SnackBarMessage>()
    /**
     * Starts with loading set so the screen shows progress before the first result arrives.
     */
    private val _searchState = MutableStateFlow(
            SearchPageState(
                searchQuery = String.empty(),
                loading = true
            )
        )
    val searchStateFlow: StateFlow<SearchPageState> = _searchState
    /**
     * Emits true after a failed search or a pipeline error, and false after each successful
     * response.
     */
    private val _resultsFlow = MutableSharedFlow<Boolean>()
    val resultsFlow = _resultsFlow.asSharedFlow()

    /**
     * Falls back to an empty id when the argument is absent; that id is what observeCached
     * receives outside global search.
     */
    val watchListId: String by lazy {
        savedStateHandle["watchListId"] ?: String.empty()
    }

    val watchListName: String? by lazy {
        savedStateHandle.get<String>("watchListName")
    }

    val source: String? by lazy {
        savedStateHandle.get<String>("source")
    }

    val position: Int? by lazy {
        savedStateHandle.get<Int>("position")
    }

    /**
     * Both the id and the name must equal "globalSearch"; only then are bookmarks checked across
     * sections rather than against one watchlist.
     */
    val isGlobalSearch: Boolean
        get() = watchListId == "globalSearch" && watchListName == "globalSearch"

    /**
     * Each read blocks the calling thread until the search config loads, then resolves the
     * SEARCH_SERVER_ERROR code from it.
     */
    val serverError: ChimeraErrorCodeVM?
        get() = runBlocking {
            searchConfig.loadConfig().let {
                ChimeraErrorUtil.getErrorCode(it, gson, "SEARCH_SERVER_ERROR")
            }
        }

    /**
     * Holds the running pipeline so retry can cancel it before starting another.
     */
    private var observing: Job? = null

    init {
        // Results are marked, and the watchlist sheet lists, from the local watchlist store, which
        // holds the account's watchlists only once they are loaded from the server.
        viewModelScope.launch { watchLists.refreshWatchLists() }
        observing = startObserving()
    }

    /**
     * Starts the search pipeline again after an error, in place of the one running.
     */
    fun retry() {
        // Cancelling first keeps two pipelines from writing to the same state and event flows.
        observing?.cancel()
        observing = startObserving()
    }

    /**
     * The mapper takes the pair in the reverse order, query first and response second.
     */
    private fun mapInstruments(
        response: Pair<InstrumentsSearchResponse, String>
    ): List<BaseSearchItem> = instrumentMapper.buildItems(response.second to response.first)

    /**
     * Success and Failure both yield a pair, so the downstream chain keeps running. A failure
     * produces an empty result list for the same query, together with a snack-bar message and true
     * on resultsFlow. onStart sets loading each time flatMapLatest starts a new inner flow, which
     * happens once per query-filter pair.
     */
    private fun searchInstruments(
        query: Pair<String, String>
    ): Flow<Pair<InstrumentsSearchResponse, String>> = odinRepository.searchScriptFlow(
        keyword = query.first, scriptsFilter = query.second.toCategoryParam(), limit = 50
    ).map { result ->
        when (result) {
            is SearchResult.Success -> {
                _resultsFlow.emit(false)
                Pair(result.instrumentsSearchResponse, query.first)
            }

            is SearchResult.Failure -> {
                _resultsFlow.emit(true)
                bookmarkEvents.emit(
                    SnackBarMessage(
                        ResultStatus.Error,
                        message = result.message ?: resourceProvider.getString(StringIds.somethingWentWrong)
                    )
                )
                Pair(
                    InstrumentsSearchResponse(
                        null,
                        results = emptyList()
                    ), query.first
                )
            }
        }
    }.onStart {
        _searchState.update { cState ->
            cState.copy(loading = true)
        }
    }

    /**
     * Returns a flow, so a bookmark change re-emits the marked list without a new search. In
     * global search, a scrip counts as bookmarked if observeSections returns any item with its id.
     * Otherwise, it counts as bookmarked only if the cached list for watchListId contains it.
     * Items that are not SearchItem pass through unchanged.
     */
    private fun watchlistItemsFlow(uiItems: List<BaseSearchItem>) = if (isGlobalSearch) {
        watchListRepository.observeSections(uiItems
            .filterIsInstance<SearchItem>()
            .map { it.scripId }
        ).map { watchListItems ->
            val tempWatchList = watchListItems.associateBy {
                it.scripId
            }
            uiItems.map { item ->
                if (item is SearchItem) {
                    item.copy(bookmarked = tempWatchList.containsKey(item.scripId))
                } else item
            }
        }
    } else {
        watchListRepository.observeCached(categoryId = watchListId).map { watchListItems ->
            uiItems.map { item ->
                if (item is SearchItem) {
                    item.copy(bookmarked = watchListItems.contains(item.scripId))
                } else item
            }
        }
    }

    /**
     * Logs SEARCH_LOADED only on the first delivered result and then clears the flag. The
     * parameter shadows the field of the same name.
     */
    private fun finishLoading(_searchState: MutableStateFlow<SearchPageState>) {
        if (_searchState.value.isFirstLoad) {
            logSearchEvent("SEARCH_LOADED")
            _searchState.update { cState ->
                cState.copy(isFirstLoad = false)
            }
        }
    }

    /**
     * For example, ("", "EQ") becomes ("", "ALL"), while ("abc", "EQ") stays ("abc", "EQ").
     */
    private fun combineQueryFilter(
        query: String,
        filter: String
    ) = query to if (query.isEmpty()) {
        "ALL"
    } else {
        filter
    }

    /**
     * Prefers the server's message carried by a ResponseException, then the exception's own
     * message, then a generic string.
     */
    private fun errorMessageOf(e: Throwable): String = if (e is ResponseException) {
        e.response?.message ?: resourceProvider.getString(StringIds.somethingWentWrong)
    } else {
        e.message ?: resourceProvider.getString(StringIds.somethingWentWrong)
    }

    // Blocks until the watchlist config is loaded to resolve the error code.
    private fun chimeraErrorCode(code: String?): ChimeraErrorCodeVM? {
        // A null code returns at once, without loading the watchlist config.
        if (code == null) {
            return null
        }
        return runBlocking {
            ChimeraErrorUtil.getErrorCode(watchlistConfig.fetchConfig(), gson, code)
        }
    }

    fun startObserving(): Job = viewModelScope.launch {
        // Only the query is debounced, by 300 ms, and repeats are dropped; filter changes pass
        // through combine immediately. flatMapLatest then cancels an older search as soon as a
        // newer pair arrives.
        searchQueryState.debounce(300).distinctUntilChanged().combine(
            filterState
        ) { query, filter ->
            combineQueryFilter(query, filter)
        }.flatMapLatest {
            searchInstruments(query = it)
        }.map { response ->
            mapInstruments(
                response = response
            )
        }.flatMapLatest { uiItems ->
            watchlistItemsFlow(uiItems = uiItems)
        }.flowOn(Dispatchers.Default).catch {
            _searchState.update { cState ->
                cState.copy(loading = false)
            }
            _resultsFlow.emit(true)
            bookmarkEvents.emit(
                SnackBarMessage(
                    ResultStatus.Error, resourceProvider.getString(StringIds.somethingWentWrong)
                )
            )
        }.collect { results ->
            finishLoading(_searchState = _searchState)
            // searchQuery is read from the live query state, not from the response that produced
            // these results.
            _searchState.update { cState ->
                cState.copy(
                    searchQuery = searchQueryState.value,
                    loading = false,
                    searchResult = results
                )
            }
        }
    }

    /**
     * Emitting to a StateFlow does not suspend, and a value equal to the current one is conflated
     * away.
     */
    fun updateQuery(word: String) {
        viewModelScope.launch {
            searchQueryState.emit(word)
        }
    }

    fun selectFilter(filter: String) {
        logSearchEvent("SEARCH_FILTER_SELECTED") {
            it["filterSelected"] = filter
        }
        // Setting the filter re-fires combine with the latest debounced query, without waiting for
        // the debounce.
        filterState.value = filter
    }

    fun submitBookmark(bookmarkResponse: BookmarkResponseData) {
        viewModelScope.launch {
            bookmarkEvents.emit(bookmarkResponse.toStatusMessage())
        }
    }

    fun toggleWatchlistBookmark(
        scripId: String, bookmarked: Boolean, watchListId: String, watchListName: String
    ) = viewModelScope.launch {
        try {
            // A true value means the scrip is already in the list, so it is removed; otherwise it
            // is added.
            val response = if (bookmarked) {
                watchListRepository.removeCached(
                    item = scripId, categoryId = watchListId
                )
            } else {
                watchListRepository.putValue(
                    categoryId = watchListId, item = scripId
                )
            }
            bookmarkEvents.emit(
                SnackBarMessage(
                    status = if (
                        response.isSuccess
                    ) {
                        ResultStatus.Success
                    } else {
                        ResultStatus.Error
                    },
                    message = if (bookmarked) {
                        if (response.isSuccess) {
                            resourceProvider.getString(
                                StringIds.removedFromWatchlist,
                                watchListName
                            )
                        } else {
                            messageFromResponse(response.error)
                        }
                    } else {
                        if (response.isSuccess) {
                            resourceProvider.getString(
                                StringIds.addedToWatchlist,
                                watchListName
                            )
                        } else {
                            // For a failed add, the error code is resolved through the watchlist
                            // config and its title becomes the message. Without a title, the raw
                            // error message is used, then the default message.
                            chimeraErrorCode(response.error?.code)?.title?.let {
                                messageFromResponse(
                                    ErrorResponse(
                                        code = response.error?.code ?: String.empty(), message = it
                                    )
                                )
                            } ?: response.error?.message ?: defaultErrorMessage()
                        }
                    }
                )
            )
        } catch (e: Throwable) {
            // Any throw from the repository calls becomes an error snack-bar built by
            // errorMessageOf.
            bookmarkEvents.emit(
                SnackBarMessage(
                    status = ResultStatus.Error,
                    message = errorMessageOf(e)
                )
            )
        }
    }

    /**
     * Examples: "ALL" gives a null filter, and "EQ" gives an equality filter on the category
     * field.
     */
    private fun String.toCategoryParam(): Filter? = if ("ALL" == this) {
        null
    } else {
        EqualsFilter(
            field = "category",
            value = this
        )
    }

    fun logSearchScripActions(
        event: String, scripId: String, positionOfScrip: Int, metaBlock: (HashMap<String, Any?>) -> Unit = {}
    ) {
        logSearchEvent(event) {
            it["scripId"] =
                scripId
            // The filter is read when the event is logged, so it reflects the current selection.
            it["filterSelected"] = this.filterState.value
            it["positionOfScrip"] = positionOfScrip
            // The caller's block runs last, so it can overwrite any of the keys set above.
            metaBlock.invoke(it)
        }
    }

    fun logWatchlistSelection(
        scripId: String, positionOfScrip: Int, watchListId: String, watchListPosition: Int, selected: Boolean
    ) {
        // The event name and the key prefixes (selected or unSelected) both follow the selected
        // flag.
        logSearchScripActions(
            if (selected) "SEARCH_WATCHLIST_SELECTED" else "SEARCH_WATCHLIST_UNSELECTED",
            scripId,
            positionOfScrip
        ) {
            if (selected) {
                it["selectedWatchListName"] = watchListId
                it["selectedWatchListPosition"] = watchListPosition
            } else {
                it["unSelectedWatchListName"] = watchListId
                it["unSelectedWatchListPosition"] = watchListPosition
            }
        }
    }

    fun logWatchlistCountEvent(
        event: String, scripId: String, positionOfScrip: Int, watchListCount: Int
    ) {
        logSearchScripActions(event, scripId, positionOfScrip) {
            it["watchListCount"] = watchListCount
        }
    }

    fun logWatchlistPopupSave(
        scripId: String, positionOfScrip: Int, selectedWatchList: List<String>, unSelectedWatchList: List<String>
    ) {
        logSearchScripActions("SEARCH_WATCHLIST_POPUP_SAVE_CLICKED", scripId, positionOfScrip) {
            // Each list is joined with commas, and an empty list gives an empty string.
            it["watchListSelected"] = selectedWatchList.joinToString(",")
            it["watchListUnSelected"] = unSelectedWatchList.joinToString(",")
        }
    }

    fun logSearchEvent(
        action: String, metaBlock: (HashMap<String, Any?>) -> Unit = {}
    ) {
        // The caller's block is passed on unchanged. The trailing lambda adds the saved-state
        // source, name and position, any of which may be null.
        calreNoLogger.log(action, metaBlock) {
            this["source"] = source
            this["sourceWatchlistName"] = watchListName
            this["sourceWatchlistPosition"] = position
        }
    }
}
