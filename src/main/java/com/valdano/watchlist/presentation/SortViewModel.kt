package com.valdano.watchlist.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdano.watchlist.SortPreferences
import com.valdano.watchlist.SortType
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The sort sheet of one watchlist (the route's "watchListId"): shows its current sort and saves
 * the chosen one, which the watchlist's list observes.
 */
class SortViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val watchListId: String = savedStateHandle.get<String>("watchListId") ?: ""

    private val sort = MutableStateFlow(SortPreferences.getSort(watchListId))
    val sortFlow: StateFlow<SortType> = sort.asStateFlow()

    /**
     * The sheet closes right after this call, which clears this view model: the save runs on
     * without it, else its emit, still waiting for the lists that observe the sort, would be cancelled.
     */
    fun updateSort(sortType: SortType) {
        sort.value = sortType
        viewModelScope.launch { withContext(NonCancellable) { SortPreferences.saveSort(watchListId, sortType) } }
    }
}
