package constituents

import app.layout2.ScripItemInfo

/** An index's constituents as last loaded, whether a load is running, and a failed load's error. */
data class ConstituentsUiState(
    val isLoading: Boolean = false,
    val stocks: List<ScripItemInfo> = emptyList(),
    val error: String? = null,
)
