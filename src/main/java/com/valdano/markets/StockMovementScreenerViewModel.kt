/*
 * Restores a screener list, a selected screener and a time range from saved state, and exposes
 * each one, plus a progress state, as a read-only state flow. When no list was saved, init fetches
 * screeners from the repository. Otherwise progress goes straight to success. The fetch runs
 * upstream on the IO dispatcher. Each emission replaces the list and marks success, and an
 * upstream exception marks error.
 */
package com.valdano.markets

import androidx.lifecycle.SavedStateHandle
import app.screener.model.ScreenerMeta
import app.ui.util.empty
import app.ui.util.launchInLifecycle
import uistate.DiscoveryState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import period.Period

class StockMovementScreenerViewModel(
    private val gson: Gson,
    private val savedStateHandle: SavedStateHandle,
    private val screenersRepository: ScreenersRepositoryImpl
) : BaseViewModel() {

    /**
     * Starts in PROGRESS so observers see loading until init or a fetch sets SUCCESS or ERROR.
     */
    private val progressState: MutableStateFlow<DiscoveryState> =
        MutableStateFlow(DiscoveryState.PROGRESS)
    val progressFlow: StateFlow<DiscoveryState> = progressState

    private val screenerListState: MutableStateFlow<List<ScreenerMeta>>
    val screenerListFlow: StateFlow<List<ScreenerMeta>>

    private val selectedScreenerState: MutableStateFlow<String>
    val selectedScreenerFlow: StateFlow<String>
    /**
     * When no "timeRange" key is saved, Period.fromType is called with an empty string.
     */
    private val timeRangeState: MutableStateFlow<Period>

    val timeRangeFlow: StateFlow<Period>

    init {
        // Gson yields null for an empty string, so a missing list falls back to an empty one
        screenerListState = MutableStateFlow(
            gson.fromJson<List<ScreenerMeta>>(
                (savedStateHandle.get<String>("screenerList")
                    ?: String.empty()),
                object :
                    TypeToken<List<ScreenerMeta>>() {}.type
            ) ?: emptyList()
        )
        screenerListFlow = screenerListState

        selectedScreenerState = MutableStateFlow(
            savedStateHandle.get<String>("selectedScreener")
                ?: String.empty()
        )
        selectedScreenerFlow = selectedScreenerState

        timeRangeState = MutableStateFlow(
            Period.fromType(
                (savedStateHandle.get<String>("timeRange")
                    ?: String.empty())
            )
        )
        timeRangeFlow = timeRangeState

        // A saved empty array such as "[]" also parses to an empty list, so it triggers a fetch
        // too.
        if (screenerListState.value.isEmpty()) {
            loadScreeners()
        } else
            progressState.value = DiscoveryState.SUCCESS
    }

    /**
     * Returns the launched job, so a caller can call this again after ERROR to retry, or cancel
     * it.
     */
    fun loadScreeners(): Job {
        return launchInLifecycle {
            screenersRepository.fetchAllScreeners()
                .onEach { result ->
                    screenerListState.value = result.screenerList.filterIsInstance<ScreenerMeta>()
                    progressState.value = DiscoveryState.SUCCESS
                }
                .catch { progressState.value = DiscoveryState.ERROR }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }


}
