package app.orderbook

/**
 * Outcome of the last order-book refresh: none yet, failed, or succeeded.
 */
enum class LoadStatus {
    NOT_APPLICABLE,
    FAILURE,
    SUCCESS
}
