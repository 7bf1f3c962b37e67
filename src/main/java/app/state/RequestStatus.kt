package app.state

/**
 * Where a one-off request stands: not sent, in flight, or answered.
 */
enum class RequestStatus {
    IDLE,
    PROGRESS,
    SUCCESS,
    FAILURE
}
