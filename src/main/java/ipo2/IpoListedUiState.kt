package ipo2

/**
 * Defaults describe an idle state: not loading, not in error, elements null.
 */
data class IpoListedUiState(
    val loading: Boolean = false,
    val error: String = "",
    val elements: List<IpoElement>? = null,
    val isError: Boolean = false
)
