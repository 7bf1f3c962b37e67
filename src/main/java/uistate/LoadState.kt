package uistate

/**
 * Loading state of a screen's data.
 */
enum class LoadState {
    IDLE,
    LOADING,
    SUCCESS,
    ERROR
}
