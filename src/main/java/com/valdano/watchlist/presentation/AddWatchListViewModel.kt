package com.valdano.watchlist.presentation

import androidx.lifecycle.viewModelScope
import app.model3.WatchListRepositoryImpl
import app.ui.util.launchWithErrorHandler
import com.valdano.watchlist.WatchListStrings
import com.valdano.watchlist.WatchlistNameViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The create-watchlist sheet: the typed name, its error (a name already in use), and one create
 * call at a time whose result the sheet reads from [createStateFlow].
 */
internal class AddWatchListViewModel(
    private val watchListRepository: WatchListRepositoryImpl,
) : WatchlistNameViewModel() {

    private val name = MutableStateFlow("")
    val nameFlow: StateFlow<String> = name.asStateFlow()

    val namesFlow: StateFlow<String> =
        getWatchlistNameError(nameFlow, watchListRepository.observeWatchListsDetailed(), 5000L)

    val nameValidFlow: StateFlow<Boolean> = combine(nameFlow, namesFlow) { name, error ->
        name.isNotBlank() && error.isEmpty()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val createState = MutableStateFlow<FetchResult>(FetchResult.Empty)
    val createStateFlow: StateFlow<FetchResult> = createState.asStateFlow()

    val createSuccessFlow: StateFlow<Boolean> = createState.map { it is FetchResult.Loading }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun onNameChange(value: String) {
        name.value = value
    }

    fun resetNameInput() {
        name.value = ""
    }

    fun resetCreateState() {
        createState.value = FetchResult.Empty
    }

    fun submit() {
        if (createState.value is FetchResult.Loading) return
        createState.value = FetchResult.Loading
        launchWithErrorHandler({ error ->
            createState.value = FetchResult.Error(
                error?.message ?: resourceProvider.getString(WatchListStrings.genericErrorMessage)
            )
        }) {
            createState.value = FetchResult.Success(watchListRepository.fetchWatchListInfo(name.value.trim()).first())
        }
    }
}
