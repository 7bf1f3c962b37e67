package nominee

import app.nominee.model.NomineeDetail

data class NomineeUiState(
    val isLoading: Boolean = false,
    val nominees: List<NomineeDetail> = emptyList()
)
