/*
 * Loads the technical analysis sections for one instrument and exposes them as a single UI state
 * flow. fetchTechnicals builds a request whose sections depend on the instrument type and sends it
 * through the news source. It then maps the returned reports into elements, or turns a failure
 * into an error message. Separately, the class keeps per-tab scroll positions for the
 * TabStateProvider contract. State starts as loading until the first fetch completes.
 */
package com.valdano.scrip_detail.technicals.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import welnevo.WelneVoSection
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import welnevo.model.WelneVoElementRequestItem as ElementRequestItem
import welnevo.model.ElementRequestMapper
import welnevo.model.ElementRequestModel
import welnevo.bottomsheet.data.WelneVoNewsSource
import app.instruments.InstrumentType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import app.callavo.WelneVoFundamentalsUiState
import fundamentals.StockReportMapper
import tabstate.TabStateProvider
import uierror.UiError

class EvbeRiaTechnicalsViewModel(
    private val repository: WelneVoNewsSource,
    savedStateHandle: SavedStateHandle,
    private val fundamentalsTransformer: StockReportMapper
) : BaseViewModel(), TabStateProvider {

    /**
     * Only this class writes the state; observers get the read-only view.
     */
    private val _uiState = MutableStateFlow(WelneVoFundamentalsUiState(loading = true))
    val uiState = _uiState.asStateFlow()

    private val instrumentId: String by lazy {
        savedStateHandle.get<String>("instrumentId").orEmpty()
    }

    /**
     * Builds a new list on each call. For an INDEX the request holds three sections: moving
     * averages, technical indicators and pivot levels. Any other type also adds volume analysis,
     * making four.
     */
    private fun requestSections(instrumentType: InstrumentType) = mutableListOf<ElementRequestItem>(
        ElementRequestMapper.toRequestItem(WelneVoSection.MOVING_AVERAGES),
        ElementRequestMapper.toRequestItem(WelneVoSection.TECHNICAL_INDICATORS)
    ).apply {
        add(ElementRequestMapper.toRequestItem(WelneVoSection.PIVOT_LEVELS))
        if (instrumentType != InstrumentType.INDEX) {
            add(ElementRequestMapper.toRequestItem(WelneVoSection.VOLUME_ANALYSIS))
        }
    }

    private val scrollStates = mutableMapOf<Int, MutableState<Int>>()
    /**
     * Creates a position of 0 the first time a key is seen and returns that same MutableState on
     * later calls, so callers share one position per key. Entries are never removed.
     */
    override fun getTabState(hashCode: Int): MutableState<Int> {
        if (scrollStates.containsKey(hashCode).not()) {
            scrollStates[hashCode] = mutableIntStateOf(0)
        }
        return scrollStates[hashCode]!!
    }

    fun fetchTechnicals(instrumentType: String) {
        viewModelScope.launch {
            _uiState.update {
                // Clears the previous error and shows loading. Elements from an earlier fetch stay
                // in state until they are replaced.
                it.copy(loading = true, error = "")
            }
            // fromCode turns the raw string argument into the type that decides which sections are
            // requested.
            val response = repository.fetchElements(
                ElementRequestModel(
                    instrumentId = instrumentId,
                    elements = requestSections(InstrumentType.fromCode(instrumentType))
                )
            )
            if (response.isSuccess) {
                // A null report list becomes empty, and reports the mapper returns as null are
                // dropped. A success whose data is null falls through to the run branch and is
                // shown as an error.
                response.data?.let { successRes ->
                    _uiState.update {
                        it.copy(
                            loading = false,
                            error = "",
                            elements = fundamentalsTransformer.mapReports(successRes.data.orEmpty()).filterNotNull()
                        )
                    }
                } ?: run {
                    // The error's message is used if present, otherwise defaultErrorMessage(). The
                    // code is put into UiError but never displayed.
                    val error = response.error
                    val uiError = UiError(error?.code, error?.message)
                    _uiState.update {
                        it.copy(
                            loading = false,
                            error = uiError.message ?: defaultErrorMessage()
                        )
                    }
                }
            } else {
                // This mirrors the null-data branch: loading stops, and elements keep their
                // previous value.
                val error = response.error
                val uiError = UiError(error?.code, error?.message)
                _uiState.update {
                    it.copy(loading = false, error = uiError.message ?: defaultErrorMessage())
                }
            }
        }
    }
}
