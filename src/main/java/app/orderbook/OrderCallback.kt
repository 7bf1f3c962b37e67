package app.orderbook

/**
 * Told when an order-book sync ends (AbstractZennoVioViewModel): a synced page, or a failed one.
 */
interface OrderCallback {
    suspend fun onActiveOrdersSynced()

    suspend fun onPositionsSynced()
}
