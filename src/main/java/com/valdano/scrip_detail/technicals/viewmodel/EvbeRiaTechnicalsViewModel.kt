package com.valdano.scrip_detail.technicals.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import welnevo.WelneVoSection
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import welnevo.model.ElementRequestItem
import welnevo.model.ElementRequestMapper
import welnevo.model.ElementRequestModel
import welnevo.bottomsheet.data.WelneVoNewsSource
import app.instruments.InstrumentType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o0.g1_2
import o0.y2_2
import app.callavo.EvbeRiaFundamentalsUiState
import fundamentals.StockReportMapper
import vu.ScrollStateSource
import w10.NetworkConfig

class EvbeRiaTechnicalsViewModel(
    private val repository: WelneVoNewsSource,
    savedStateHandle: SavedStateHandle,
    private val fundamentalsTransformer: StockReportMapper
) : BaseViewModel(), ScrollStateSource {

    /**
     * Starts in the loading state before any fetch is made.
     */
    private val _uiState = MutableStateFlow(EvbeRiaFundamentalsUiState(isLoading = true))
    val uiState = _uiState.asStateFlow()

    /**
     * A missing argument yields an empty id, which is still sent as the symbol identifier.
     */
    private val instrumentId: String by lazy {
        savedStateHandle.get<String>("instrumentId").orEmpty()
    }

    private fun requestSections(instrumentType: InstrumentType) = mutableListOf<ElementRequestItem>(
        ElementRequestMapper.toRequestItem(WelneVoSection.MOVING_AVERAGES),
        ElementRequestMapper.toRequestItem(WelneVoSection.TECHNICAL_INDICATORS)
    ).apply {
        add(ElementRequestMapper.toRequestItem(WelneVoSection.PIVOT_LEVELS))
        // Index instruments never request volume analysis. The other three sections are always
        // requested, in this order.
        if (instrumentType != InstrumentType.INDEX) {
            add(ElementRequestMapper.toRequestItem(WelneVoSection.VOLUME_ANALYSIS))
        }
    }

    private val scrollStates = mutableMapOf<Int, g1_2>()
    override fun scrollState(hashCode: Int): g1_2 {
        // Each key gets one state, created on first request and reused afterwards, so repeated
        // calls with the same key return the same object.
        if (scrollStates.containsKey(hashCode).not()) {
            scrollStates[hashCode] = y2_2.j(0)
        }
        return scrollStates[hashCode]!!
    }

    fun fetchTechnicals(instrumentType: String) {
        viewModelScope.launch {
            // Shows loading and clears any earlier error before each request. Earlier elements
            // stay in the state until a successful response replaces them.
            _uiState.update {
                it.copy(isLoading = true, error = "")
            }
            val response = repository.fetchElements(
                ElementRequestModel(
                    symbolIdentifier = instrumentId,
                    elements = requestSections(InstrumentType.fromCode(instrumentType))
                )
            )
            // A successful response without data is handled like a failure: the response's error
            // message is shown, or the default one if it has none.
            if (response.isSuccess) {
                response.data?.let { successRes ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error = "",
                            elements = fundamentalsTransformer.transform(successRes.data)
                        )
                    }
                } ?: run {
                    val error = response.error
                    val config = NetworkConfig(error?.code, error?.message)
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error = config.message ?: defaultErrorMessage()
                        )
                    }
                }
            } else {
                val error = response.error
                val config = NetworkConfig(error?.code, error?.message)
                _uiState.update {
                    it.copy(isLoading = false, error = config.message ?: defaultErrorMessage())
                }
            }
        }
    }
}
