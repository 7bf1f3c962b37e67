/*
 * Holds the full-details UI state for an instrument and replaces its elements and instrument id
 * together, only when both are known.
 */
package com.valdano.scrip_detail.common.viewmodel

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import welnevo.fundamentals.state.ViewFullDetailsUiState

internal class ScripFullDetailsViewModel(
    private val gson: Gson
) : ViewModel() {

    private val mutableState = MutableStateFlow(ViewFullDetailsUiState())
    /**
     * Exposes the mutable flow as read-only by upcasting it.
     */
    val state: StateFlow<ViewFullDetailsUiState>
        get() = mutableState

    fun updateElements(
        elements: List<Any>?,
        instrumentId: String?
    ) {
        // If either value is null, the previous state stays untouched.
        if (elements == null || instrumentId == null) return
        mutableState.update { oldState ->
            oldState.copy(elements, instrumentId)
        }
    }

}
