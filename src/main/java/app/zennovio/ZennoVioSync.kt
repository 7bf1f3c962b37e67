/*
 * Stores one fetched ApplicationPage on the IO dispatcher: its applications go to the list
 * processor, then its next pointer is saved.
 */
package app.zennovio

import app.ape.pipeline.ListProcessor
import app.applications.ApplicationPage
import app.paging.model.UpdateType
import kotlinx.coroutines.withContext
import orders.ipo.status.OrdersBookIpoStore
import app.ipo.model.Application2
import kotlinx.coroutines.Dispatchers

class ZennoVioSync(
    private val zennoVioConfig: OrdersBookIpoStore,
    private val zennoVioDbManager: ListProcessor
) {

    private suspend fun persistOrdersInternal(list: List<Application2>) {
        zennoVioDbManager.process(list)
    }

    private suspend fun cacheSessionInternal(applicationPage: ApplicationPage) {
        // A null next leaves any saved pointer as it is.
        applicationPage.next?.let { nextUrl ->
            zennoVioConfig.saveNextPointer(nextUrl)
        }
    }

    suspend fun refreshZennoVio(applicationPage: ApplicationPage, updateType: UpdateType) {
        withContext(Dispatchers.IO) {
            applicationPage.applications.apply {
                // Processing runs first, so if it throws, the pointer is not advanced.
                persistOrdersInternal(this)
                cacheSessionInternal(applicationPage)
            }
        }
    }
}
