package uistate

/**
 * Where a screen's data load stands: not started, running, done, or failed.
 */
enum class DiscoveryState {
    IDLE,
    PROGRESS,
    SUCCESS,
    ERROR
}
