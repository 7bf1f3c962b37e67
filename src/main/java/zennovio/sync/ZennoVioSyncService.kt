package zennovio.sync

import app.orders2.OrderBookSyncStore
import app.paging.model.UpdateType
import kotlinx.coroutines.withContext
import orders.model.OrdersPage
import app.payment.model2.TradeOrder
import veldevia.zennovio.db.ZennoVioResponseProcessor
import vx0.b1_2

class ZennoVioSyncService(
    private val zennoVioConfig: OrderBookSyncStore,
    private val zennoVioDbManager: ZennoVioResponseProcessor,
) {

    suspend operator fun invoke(ordersPage: OrdersPage, updateType: UpdateType) {
        withContext(b1_2.b()) {
            // Orders are written first, so if persisting throws, the pointers are not updated.
            persistOrderList(ordersPage.orders)
            syncGroupStatus(ordersPage)
        }
    }

    private suspend fun persistOrderList(list: List<TradeOrder>) {
        zennoVioDbManager.persistOrders(list)
    }

    private suspend fun syncGroupStatus(ordersPage: OrdersPage) {
        // A null pointer value leaves the previously stored pointer in place.
        ordersPage.nextPointer.value?.let {
            zennoVioConfig.setNextPointer(it)
        }
        ordersPage.syncPointer.value?.let {
            zennoVioConfig.setSyncPointer(it)
        }
    }

}
