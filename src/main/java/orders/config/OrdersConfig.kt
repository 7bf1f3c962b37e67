package orders.config

import kotlinx.coroutines.flow.Flow

/**
 * The order form's stored settings: the disclosed-quantity percentage and whether the order review
 * sheet is shown before placing.
 */
interface OrdersConfig {
    suspend fun saveDisclosedQuantity(value: Int)

    fun observeDisclosedQuantity(): Flow<Int>

    fun observeReviewPageSeen(): Flow<Boolean?>

    suspend fun saveReviewPageSeen(value: Boolean)
}
