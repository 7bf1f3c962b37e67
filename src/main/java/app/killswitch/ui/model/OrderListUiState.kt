package app.killswitch.ui.model

/**
 * What a screen's view model reports about its data or its last action: nothing yet, loading,
 * done or failed, with the message to show. The snackbar hosts show the message of a success or
 * an error.
 */
sealed class OrderListUiState {
    object Idle : OrderListUiState()

    object InitialState : OrderListUiState()

    object Loading : OrderListUiState()

    object InProgress : OrderListUiState()

    data class LoadingState(val message: String? = null) : OrderListUiState()

    data class SuccessState(val message: String? = null) : OrderListUiState()

    data class ErrorState(val message: String? = null, val placement: ErrorPlacement? = null) : OrderListUiState()
}

/** Where a screen shows an error instead of its snackbar. */
enum class ErrorPlacement {
    TOP_BAR,
    FULL_PAGE,
}
