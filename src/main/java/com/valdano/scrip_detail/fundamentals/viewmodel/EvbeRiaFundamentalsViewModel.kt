/*
 * Loads an instrument's fundamentals and publishes them as one UI state flow. Construction starts
 * the first load, so uiState begins with loading set and then moves to either mapped report
 * elements or an error message. loadFundamentals can be called again to retry, and it clears the
 * old error first. Tab positions are kept apart in a map of Compose states keyed by tab id,
 * created lazily at zero.
 */
package com.valdano.scrip_detail.fundamentals.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import welnevo.model.ElementRequestMapper
import welnevo.model.ElementRequestModel
import welnevo.bottomsheet.data.WelneVoNewsSource
import fundamentals.StockReportMapper
import app.callavo.WelneVoFundamentalsUiState
import welnevo.WelneVoSection
import tabstate.TabStateProvider
import uierror.UiError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class EvbeRiaFundamentalsViewModel(
    private val repository: WelneVoNewsSource,
    savedStateHandle: SavedStateHandle,
    private val fundamentalsTransformer: StockReportMapper
) : BaseViewModel(), TabStateProvider {

    /**
     * Entries are only ever added, so each tab id keeps its last position for the life of this
     * view model.
     */
    private val tabStates = mutableMapOf<Int, MutableState<Int>>()

    private val uiStateFlow = MutableStateFlow(WelneVoFundamentalsUiState(loading = true))
    val uiState = uiStateFlow.asStateFlow()

    private val instrumentId: String by lazy { savedStateHandle["instrumentId"] ?: "" }

    init {
        loadFundamentals()
    }

    /**
     * Repeated calls with one id return the same MutableState, created at 0 the first time, so the
     * caller's writes persist; the !! cannot fail because the key was just ensured.
     */
    override fun getTabState(id: Int): MutableState<Int> {
        if (!tabStates.containsKey(id)) {
            tabStates[id] = mutableStateOf(0)
        }
        return tabStates[id]!!
    }

    fun loadFundamentals() {
        viewModelScope.launch {
            // Resetting before each request makes a retry after failure show loading again and
            // drop the previous message.
            uiStateFlow.update { it.copy(loading = true, error = "") }
            // Seven sections are asked for in one request for the saved-state instrument id, which
            // is an empty string if none was saved.
            val requestModel = ElementRequestModel(
                instrumentId,
                listOf(
                    ElementRequestMapper.toRequestItem(WelneVoSection.KEY_STATS),
                    ElementRequestMapper.toRequestItem(WelneVoSection.EARNING_PER_SHARE),
                    ElementRequestMapper.toRequestItem(WelneVoSection.INCOME_STATEMENT),
                    ElementRequestMapper.toRequestItem(WelneVoSection.BALANCE_SHEET),
                    ElementRequestMapper.toRequestItem(WelneVoSection.CASH_FLOW),
                    ElementRequestMapper.toRequestItem(WelneVoSection.SHARE_HOLDING),
                    ElementRequestMapper.toRequestItem(WelneVoSection.COMPANY_INFO)
                )
            )
            val result = repository(requestModel)
            val successRes = result.data
            // Success needs both the flag and non-null data; a success flag with null data falls
            // through to the error branch.
            if (result.isSuccess && successRes != null) {
                uiStateFlow.update {
                    it.copy(
                        loading = false,
                        error = "",
                        elements =
                        fundamentalsTransformer.mapReports(successRes.data.orEmpty()).filterNotNull()
                    )
                }
            } else {
                val error = result.error
                val uiError = UiError(error?.code, error?.message)
                uiStateFlow.update {
                    it.copy(
                        loading = false,
                        error = uiError.message ?: defaultErrorMessage()
                    )
                }
            }
        }
    }

}
