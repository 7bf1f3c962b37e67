/*
 * Holds the events screen state: an instrument id seeded from the data provider and a selected
 * index, each exposed read-only as a StateFlow, plus a Compose counter and an id read from saved
 * state.
 */
package com.valdano.scrip_detail.events.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import eventdata.ScripDetailsEventDataProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class EventsViewModel(
    evbeRiaEventDataProvider: ScripDetailsEventDataProvider,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

     private val instrumentIdFlow = MutableStateFlow(evbeRiaEventDataProvider.initialInstrumentId())
     val instrumentIdState = instrumentIdFlow.asStateFlow()

    private val selectedIndexFlow = MutableStateFlow(0)
    val selectedIndexState = selectedIndexFlow.asStateFlow()

     /**
      * The write runs in a coroutine on viewModelScope, so selectedIndexState may still hold the
      * old value right after this returns; index is not range-checked.
      */
     fun setSelectedIndex(index: Int) {
         viewModelScope.launch {
             selectedIndexFlow.value = index
         }
     }

    val counterState: MutableState<Int> = mutableStateOf(0)

    /**
     * Read once, on first access, from the "instrumentId" saved-state entry, with an empty-string
     * fallback; it is separate from instrumentIdFlow.
     */
    val instrumentId: String by lazy { savedStateHandle["instrumentId"] ?: "" }

}
