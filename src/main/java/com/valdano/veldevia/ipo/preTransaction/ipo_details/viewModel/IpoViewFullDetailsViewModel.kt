/*
 * Keeps a full-details screen's state in a StateFlow that starts from a default FullDetailsUiState
 * and changes only through updateDetails.
 */
package com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import welnevo.fundamentals.state.ViewFullDetailsUiState as FullDetailsUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class IpoViewFullDetailsViewModel(
    private val gson: Gson
) : ViewModel() {

    private val _uiState: MutableStateFlow<FullDetailsUiState> = MutableStateFlow(FullDetailsUiState())
    val uiState: StateFlow<FullDetailsUiState> = _uiState

    /**
     * Returns early if either argument is null, so details and source are always replaced
     * together; an empty list is still applied.
     */
    fun updateDetails(obriMex: List<Any?>?, source: String?) {
        if (obriMex == null || source == null) return

        _uiState.update {
            it.copy(
                details = obriMex,
                source = source
            )
        }
    }
}
