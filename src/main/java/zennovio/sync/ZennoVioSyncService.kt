/*
 * Stores one fetched orders page. Its orders go to the response processor on Dispatchers.IO, and
 * then the page's next and sync cursors are saved to the sync store.
 */
package zennovio.sync

import app.orders2.OrderBookSyncStore
import app.paging.model.UpdateType
import kotlinx.coroutines.withContext
import orders.model.OrdersPage
import orders2.Order
import veldevia.zennovio.db.ZennoVioResponseProcessor
import kotlinx.coroutines.Dispatchers

class ZennoVioSyncService(
    private val zennoVioConfig: OrderBookSyncStore,
    private val zennoVioDbManager: ZennoVioResponseProcessor,
) {

    /**
     * The cursors are stored only after process returns. If processing throws, the stored pointers
     * keep their previous values.
     */
    suspend operator fun invoke(ordersPage: OrdersPage, updateType: UpdateType) {
        withContext(Dispatchers.IO) {
            persistOrderList(ordersPage.orders)
            syncGroupStatus(ordersPage)
        }
    }

    private suspend fun persistOrderList(list: List<Order>) {
        zennoVioDbManager.process(list)
    }

    /**
     * A null cursor is skipped, so the pointer already stored stays in place.
     */
    private suspend fun syncGroupStatus(ordersPage: OrdersPage) {
        ordersPage.nextPointer.cursor?.let {
            zennoVioConfig.setNextPointer(it)
        }
        ordersPage.syncPointer.cursor?.let {
            zennoVioConfig.setSyncPointer(it)
        }
    }

}
