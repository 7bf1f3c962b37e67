/*
 * Holds the nominee screen's state and starts one nominee load when it is constructed. The load
 * sets isLoading, then clears it and stores either the fetched list or nothing. On failure it also
 * emits an error snackbar event on errorEvents. uiState exposes the mutable flow read-only, and
 * each change goes through update so that only the changed fields are copied.
 */
package com.valdano.veldevia.accounts.nominee.viewModel

import androidx.lifecycle.viewModelScope
import ape.atoms.snackbar.ResultStatus
import com.valdano.veldevia.accounts.nominee.data.NomineeRepository
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import nominee.NomineeUiState
import analytics.AccountsAnalyticsLogger
import kotlinx.coroutines.launch
import snackbar.SnackBarMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class NomineeViewModel(
    private val nomineeRepository: NomineeRepository,
    private val accountsAnalyticsLogger: AccountsAnalyticsLogger,
) : BaseViewModel() {
    private val uiStateFlow = MutableStateFlow(NomineeUiState())
    val uiState: StateFlow<NomineeUiState> = uiStateFlow
    /**
     * Created with no replay or buffer, so an error emitted while nothing collects is lost rather
     * than delivered later.
     */
    val errorEvents = MutableSharedFlow<SnackBarMessage>()

    init {
        loadNominees()
        // The analytics event is logged right after the load is launched and does not wait for the
        // load to finish.
        logScreenLoaded()
    }

    private fun loadNominees() {
        viewModelScope.launch {
            uiStateFlow.update { it.copy(isLoading = true) }
            kotlin.runCatching {
                val nominees = nomineeRepository.getNomineeDetails()
                uiStateFlow.update { it.copy(isLoading = false, nominees = nominees) }
            }.onFailure {
                uiStateFlow.update { state -> state.copy(isLoading = false) }
                // A repository exception without a message, such as one thrown after a parse
                // failure, produces an empty snackbar text.
                errorEvents.emit(SnackBarMessage(status = ResultStatus.Error, message = it.message.orEmpty()))
            }
        }
    }

    private fun logScreenLoaded() {
        accountsAnalyticsLogger.logEvent("PROFILE_NOMINEE_DETAILS_LOADED")
    }
}
