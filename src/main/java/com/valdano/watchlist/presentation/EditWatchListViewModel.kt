/*
 * Backs a screen that edits one stored watchlist: it loads the list by id, lets the user rename
 * it, reorder scrips and delete scrips, and then writes every change in one repository call. Edits
 * live in _watchListFlow (current items, deleted items, original items) and the typed name lives
 * in _searchQueryFlow. After an edit, isSaveEnabled compares these with the stored name, the other
 * watchlist names and the original order, and the result goes to _progressFlow. Save progress and
 * errors go out through the inherited errorChannel, which uiState turns into a loading flag.
 */
package com.valdano.watchlist.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.util.launchInLifecycle
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.watchlist.WatchListStrings
import com.valdano.watchlist.WatchlistNameViewModel
import com.valdano.watchlist.notSameElementsInOrder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.killswitch.ui.model.OrderListUiState
import app.ui.util.launchWithErrorHandler
import kotlinx.coroutines.Dispatchers
import watchlist.analytics.WatchlistAnalyticsTracker
import app.watchlist.config.WatchlistConfig
import app.watchlist3.EditWatchListInfo
import app.watchlist3.WatchListScripItem
import app.model3.WatchListRepository

class EditWatchListViewModel(
    private val watchListRepository: WatchListRepository,
    private val dispatcher: CoroutineDispatcher,
    private val watchListAnalyticsLogger: WatchlistAnalyticsTracker,
    private val gson: Gson,
    private val watchlistConfig: WatchlistConfig,
    savedStateHandle: SavedStateHandle,
) : WatchlistNameViewModel() {
    private val watchListId: String by lazy {
        // Read during construction through init's loadWatchList call, so a missing id makes
        // creating the ViewModel throw IllegalArgumentException.
        savedStateHandle.get<String>("watchListId")
            ?: throw IllegalArgumentException("watchlist id not passed")
    }
    private val source: String by lazy {
        savedStateHandle.get<String>("source")
            ?: throw IllegalArgumentException("source not passed")
    }
    /**
     * Only logEvent reads this, so a missing position throws at the first logged event instead of
     * at construction.
     */
    private val position: Int by lazy {
        savedStateHandle.get<Int>("position")
            ?: throw IllegalArgumentException("position not passed")
    }

    private val _watchListFlow = MutableStateFlow(EditWatchListInfo())
    val watchListFlow = _watchListFlow.asStateFlow()

    private val _discardPopupVisibleFlow = MutableStateFlow(false)
    val discardPopupVisibleFlow = _discardPopupVisibleFlow.asStateFlow()

    private val _progressFlow = MutableStateFlow(false)
    /**
     * Exposes the mutable flow itself, which loadWatchList writes through. It carries the result
     * of isSaveEnabled, not a loading flag.
     */
    val progressStateFlow = _progressFlow

    private val _searchQueryFlow = MutableStateFlow("")
    val searchQueryFlow = _searchQueryFlow.asStateFlow()

    /**
     * Kept current by observeWatchListNames. Until the first emission it is empty, so any changed
     * name counts as unused.
     */
    private val _watchListNamesFlow = MutableStateFlow<List<String>>(emptyList())

    /**
     * observeWatchList can emit many times, and this flag keeps the loaded event to the first
     * emission.
     */
    var isLoaded = false

    val filteredWatchListFlow = getWatchlistNameError(
        searchQueryFlow,
        watchListRepository.observeWatchLists(),
        5000L,
        watchListFlow
    )

    /**
     * True only while the latest errorChannel value is a LoadingState, which is the span between
     * the two emits in saveWatchList's block.
     */
    val uiState = errorChannel.map { it is OrderListUiState.LoadingState }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            false
        )

    init {
        observeResponse()
        observeWatchListNames()
        loadWatchList(watchListId)
    }

    private fun moveWatchListItem(fromIndex: Int, toIndex: Int) {
        _watchListFlow.update {
            val updatedList = reorderList(watchListFlow.value.watchLists, fromIndex, toIndex)
            watchListFlow.value.copy(watchLists = updatedList)
        }
    }

    private fun reorderList(
        watchList: List<WatchListScripItem>,
        fromIndex: Int,
        toIndex: Int,
    ): List<WatchListScripItem> {
        logEvent("WATCHLIST_EDIT_ORDER_CHANGED")
        // removeAt runs before add, so toIndex counts positions in the shortened list. For
        // example, [A,B,C] moved from 0 to 2 becomes [B,C], then [B,C,A]. Indices out of range
        // throw IndexOutOfBoundsException.
        return watchList.toMutableList().apply { add(toIndex, removeAt(fromIndex)) }
    }

    /**
     * Asks the repository to refresh prices for this single watchlist. A non-null error response
     * becomes an ErrorState, and a null one is dropped.
     */
    private fun observeResponse() = launchWithErrorHandler(
        onError = { response ->
            if (response != null) {
                launchInLifecycle {
                    errorChannel.emit(OrderListUiState.ErrorState(response.message))
                }
            }
        },
        block = {
            watchListRepository.updateScripPrices(listOf(watchListId))
        }
    )

    private fun observeWatchListNames() =
        viewModelScope.launch {
            watchListRepository.observeWatchLists().map { allWatchLists ->
                allWatchLists.map { it.name }
            }.collect { _watchListNamesFlow.value = it }
        }

    private fun loadWatchList(id: String) {
        // Every emission replaces the whole edit state and resets the name field to the stored
        // name. flowOn moves observeWatchList and this onEach onto the IO dispatcher, and the
        // collection lasts as long as viewModelScope.
        watchListRepository.observeWatchList(
            id
        ).onEach {
            _watchListFlow.value = it
            _searchQueryFlow.value = it.name
            progressStateFlow.emit(isSaveEnabled())
            if (!isLoaded) {
                isLoaded = true
                logEvent("WATCHLIST_EDIT_LOADED")
            }
        }.flowOn(Dispatchers.IO).launchIn(viewModelScope)
    }

    fun deleteScrip(watchListScripItem: WatchListScripItem) =
        viewModelScope.launch {
            val currentState = watchListFlow.value
            // Appends without checking for duplicates, while the filter below removes every entry
            // that shares the scripId.
            val newDeletedWatchLists = currentState.deletedWatchLists.toMutableList().apply {
                add(watchListScripItem)
            }
            val newWatchList =
                currentState.watchLists.filter { it.scripId != watchListScripItem.scripId }
            _watchListFlow.update {
                it.copy(
                    watchLists = newWatchList,
                    deletedWatchLists = newDeletedWatchLists
                )
            }
            logEvent("WATCHLIST_EDIT_DELETE_CLICKED") {
                // The "before" count comes from originalList, not from the list before this
                // deletion, so after several deletions it keeps showing the loaded size.
                put(
                    "watchListScripCountBefore",
                    _watchListFlow.value.originalList.size
                )
                put(
                    "watchListScripCountAfter",
                    _watchListFlow.value.watchLists.size
                )
            }
            // Enables Save directly without calling isSaveEnabled, which is correct because the
            // list now differs from the original.
            _progressFlow.emit(true)
        }

    fun onScripMoved(from: Int, to: Int) {
        viewModelScope.launch {
            moveWatchListItem(from, to)
            _progressFlow.emit(isSaveEnabled())
        }
    }

    fun saveWatchList() = launchWithErrorHandler(
        onError = { response ->
            launchInLifecycle {
                // The message is picked in this order: the configured server error title, then the
                // response message, then the generic string.
                val error = serverError
                errorChannel.emit(
                    when {
                        error != null -> OrderListUiState.ErrorState(error.title)
                        response != null -> OrderListUiState.ErrorState(response.message)
                        else -> OrderListUiState.ErrorState(
                            resourceProvider.getString(WatchListStrings.genericError)
                        )
                    }
                )
            }
        },
        block = {
            val currentState = watchListFlow.value
            val deletedWatchLists = currentState.deletedWatchLists
            val watchLists = currentState.watchLists
            val name = _searchQueryFlow.value.trim()
            errorChannel.emit(OrderListUiState.LoadingState())
            watchListRepository.createWatchList(watchListId, name, watchLists, deletedWatchLists)
            errorChannel.emit(
                OrderListUiState.SuccessState(resourceProvider.getString(WatchListStrings.editSuccess))
            )
        }
    )

    fun showDiscardPopup() {
        logEvent("WATCHLIST_EDIT_DISCARD_CHANGES_POPUP_SHOWN")
        _discardPopupVisibleFlow.value = true
    }

    fun hideDiscardPopup() {
        _discardPopupVisibleFlow.value = false
    }

    fun onSearchQueryChanged(it: String) =
        viewModelScope.launch {
            _searchQueryFlow.value = it
            // A blank or whitespace-only name disables Save even when the scrips changed. For
            // example, "  " trims to "".
            _progressFlow.emit(isSaveEnabled() && it.trim().isNotEmpty())
        }

    private val serverError: ChimeraErrorCodeVM?
        get() = getErrorMessage(watchlistConfig, gson, "WATCHLIST_EDIT_SERVER_ERROR")

    // Saving is possible once the name changed to one not yet in use, or the scrip list changed.
    private fun isSaveEnabled(): Boolean {
        val currentName = watchListFlow.value.name
        val existingNames = _watchListNamesFlow.value
        val newName = _searchQueryFlow.value.trim()
        // The name comparison uses the trimmed text. With a stored name of "Tech", typing " Tech "
        // trims to "Tech", so the check falls through to the list comparison. A new name that
        // matches another watchlist also falls through rather than enabling Save.
        if (newName != currentName && !existingNames.contains(newName)) {
            return true
        }
        return watchListFlow.value.originalList.notSameElementsInOrder(watchListFlow.value.watchLists)
    }

    fun logEvent(
        action: String,
        metaBlock: HashMap<String, Any>.() -> Unit = {},
    ) {
        // Adds shared fields after the caller's metaBlock. The name is the text as currently
        // typed, not the saved one, and the scrip count is the size of the originally loaded list.
        watchListAnalyticsLogger.log(action, metaBlock) {
            put("watchListName", searchQueryFlow.value)
            put("watchListPosition", position)
            put("source", source)
            put("watchlistScripCount", watchListFlow.value.originalList.size)
        }
    }
}
