/*
 * Backs a sheet where the user ticks the watchlists an instrument belongs to. fetchWatchList
 * refreshes the watchlists, loads the cached bookmarks for a ppRefId and replaces watchState with
 * them. toggleWatchList then flips ids in currentBookmarked. The two list getters compare
 * currentBookmarked with allBookmarked to find what was added and what was removed, and
 * updateInstrumentBookmarks sends both to the repository and reports the outcome on events. The
 * limit-error helpers read the bookmark config synchronously.
 */
package com.valdano.bookmark.viewmodel

import androidx.lifecycle.viewModelScope
import bookmark.BookmarkConfigStore
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.chimera.united.error.ChimeraErrorUtil
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import app.watchlist2.WatchScripInfo
import datasource2.CacheSource
import app.layout2.BookmarkResponseData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import resources.R
import bookmark2.MultipleBookmarkState
import app.model3.WatchListRepository

class MultipleBookmarkViewModel(
    private val bookmarkRepo: CacheSource<WatchScripInfo, String>,
    val gson: Gson,
    private val bookmarkConfig: BookmarkConfigStore,
    private val watchLists: WatchListRepository
) : BaseViewModel() {

    /**
     * Single source of state for the sheet; it starts empty until fetchWatchList emits a loaded
     * state.
     */
    private val mutableWatchState = MutableStateFlow(
        MultipleBookmarkState()
    )
    val watchState: StateFlow<MultipleBookmarkState> = mutableWatchState.asStateFlow()

    /**
     * No replay or buffer, so emit waits for active collectors, and a result emitted while nothing
     * collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<BookmarkResponseData>()

    val events = mutableEvents.asSharedFlow()

    fun fetchWatchList(ppRefId: String, fetchedWatchList: (Int) -> Unit) {
        viewModelScope.launch {
            // An empty ppRefId does nothing at all, and the callback is never invoked.
            if (ppRefId.isNotEmpty()) {
                // The sheet lists the local watchlist store, which holds the account's watchlists
                // only once they are loaded from the server.
                watchLists.refreshWatchLists()
                val watchList =
                    bookmarkRepo.fetchCached(
                        ppRefId
                    )
                // This replaces the whole state, so any toggles made before loading finished are
                // discarded.
                mutableWatchState.emit(
                    MultipleBookmarkState(watchList)
                )
                // The callback receives the number of cached entries, e.g. 3 for three watchlists,
                // only after the state has been emitted.
                fetchedWatchList.invoke(watchList.size)
            }
        }
    }

    fun getCombinedList(): List<String> {
        // The lists ticked since the sheet opened: with current [b, c] and all [a, b], this gives [c].
        val combinedList = (mutableWatchState
            .value
            .currentBookmarked - mutableWatchState
            .value
            .allBookmarked)
            .toList()
        return combinedList
    }
    fun getCombinedListReversed(): List<String> {
        // The lists unticked since the sheet opened: for current [b, c] and all [a, b], this gives [a].
        val combinedList = (mutableWatchState
            .value
            .allBookmarked - mutableWatchState
            .value
            .currentBookmarked)
            .toList()
        return combinedList
    }

    fun toggleWatchList(
            watchListId: String
    ) {

        viewModelScope.launch {

            // update re-runs the lambda if the state changed meanwhile, so quick successive
            // toggles are not lost. For example, {a} toggled on a gives {} and then toggled on b
            // gives {b}.
            mutableWatchState.update { mutableState ->

                val currentSelectedWatchList = mutableState.currentBookmarked
                mutableState.copy(
                    currentBookmarked =
                    if (currentSelectedWatchList.contains(watchListId)) {
                        currentSelectedWatchList - watchListId
                    }
                    else {
                        currentSelectedWatchList + watchListId
                    }
                )
            }
        }
    }

    fun updateInstrumentBookmarks(
            addedList: List<String>,
            deleteList: List<String>,
            instrumentId: String
    ) {
        // Argument order changes here: the instrument id moves to the first position.
        updateBookmarks(instrumentId, addedList, deleteList)
    }

    private fun updateBookmarks(
            instrumentId: String,
            addedList: List<String>,
            deleteList: List<String>
    ) {
        viewModelScope.launch {

            // The deletions are passed before the additions, each applied to this instrument.
            val result = bookmarkRepo.replaceSection(instrumentId, deleteList, addedList)

            val response = result.data
            // Success needs both the success flag and non-null data; anything else emits the
            // default error message with false.
            if (result.isSuccess && response != null) {
                mutableEvents.emit(
                    BookmarkResponseData(
                        resourceProvider.getString(R.string.update_watch_list_success),
                        true
                    )
                )
            } else {
                mutableEvents.emit(BookmarkResponseData(defaultErrorMessage(), false))
            }

        }
    }

    fun watchListLimitError(): ChimeraErrorCodeVM? {
        // runBlocking makes the caller wait until the config fetch ends, so the result can be
        // returned directly.
        return runBlocking {
            val configResponse = bookmarkConfig.fetchBookmarks()
            // Picks the error entry keyed WATCHLIST_LIMIT_BREACHED from the fetched config, using
            // gson to read it.
            ChimeraErrorUtil.getErrorCode(
                    configResponse,
                    gson,
                    "WATCHLIST_LIMIT_BREACHED"
            )
        }
    }

    /**
     * Same flow as watchListLimitError, but it reads the popup variant of the limit error.
     */
    fun watchListLimitPopupError(): ChimeraErrorCodeVM? {
        return runBlocking {
            val configResponse = bookmarkConfig.fetchBookmarks()

            ChimeraErrorUtil.getErrorCode(
                    configResponse,
                    gson,
                    "WATCHLIST_LIMIT_BREACHED_POPUP"
            )
        }
    }
}
