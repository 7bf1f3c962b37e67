/*
 * Base view model that exposes a shared error stream and builds a live validation message for a
 * watchlist name. getWatchlistNameError turns the observed watchlists into their names and
 * combines them with the typed name. The result is the "name exists" text or an empty string, kept
 * as a StateFlow in viewModelScope. getErrorMessage blocks the calling thread until the config is
 * fetched and the error code is looked up.
 */
package com.valdano.watchlist

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorUtil
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import app.watchlist.config.WatchlistConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import app.watchlist3.EditWatchListInfo
import app.watchlist3.MarketWatch
import app.ui.util.empty
import app.killswitch.ui.model.OrderListUiState

open class WatchlistNameViewModel : BaseViewModel() {
    protected val errorChannel = MutableSharedFlow<OrderListUiState>()
    val errorFlow = errorChannel.asSharedFlow()

    fun getErrorMessage(watchlistConfig: WatchlistConfig, gson: Gson, errorCode: String) =
        runBlocking {
            ChimeraErrorUtil.getErrorCode(
                watchlistConfig.fetchConfig(),
                gson,
                errorCode)
        }

    fun getWatchlistNameError(
        watchListName: StateFlow<String>,
        observeWatchList: Flow<List<MarketWatch>>,
        debounceTime:Long,
        editWatchList:StateFlow<EditWatchListInfo?>? = null
    ): StateFlow<String> {
        // Wraps the source flow so that each emitted list of watchlists is passed on as a list of
        // their names.
        val watchList = object : Flow<List<String>> {
            override suspend fun collect(collector: FlowCollector<List<String>>) {
                observeWatchList.collect(FlowCollector {
                    collector.emit(it.map { it.name })
                })
            }
        }
        // A name clashes when it differs from the edited watchlist's name but already exists
        val error = combine(watchListName, watchList) { name, list ->
            if (name.trim().toString() != (editWatchList?.value?.name ?: String.empty()) && list.contains(name.trim().toString())) {
                resourceProvider.getString(WatchListStrings.watchlistNameExists)
            } else String.empty()
        }
        // The combined flow stays active for debounceTime milliseconds after the last subscriber
        // leaves. It starts with an empty message.
        return error.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(debounceTime),
            String.empty()
        )
    }
}
