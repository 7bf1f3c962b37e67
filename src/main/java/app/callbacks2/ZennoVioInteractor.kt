/*
 * Loads order pages in the background and hands each successful page to ZennoVioSync. A load
 * always starts with 50 entries in REVERSE direction with the NEXT update type. It keeps fetching
 * while the page just handled has a non-null next. After each processed page the callback gets
 * onActiveOrdersSynced. A failed response gets onPositionsSynced instead.
 */
package app.callbacks2

import app.order.error.OrderMapper
import app.orderbook.OrderCallback
import app.zennovio.ZennoVioSync
import app.paging.model.Direction
import app.paging.model.UpdateType
import app.thread.TaskExecutor
import kotlinx.coroutines.launch
import zennovio.impl.ZennoVioRepository
import app.applications.ApplicationPage
import orders.ipo.status.OrdersBookIpoStore

class ZennoVioInteractor constructor(
    private val zennoVioRepository: ZennoVioRepository,
    private val processor: ZennoVioSync,
    private val zennoVioConfig: OrdersBookIpoStore
) : ResultCallback {

    /**
     * Returns at once; the load runs in a coroutine on TaskExecutor.ioScope, so the callback's
     * methods are invoked later from within that scope.
     */
    override fun onResult(callback: OrderCallback?) {
        TaskExecutor.ioScope.launch {
            loadPreviousOrders(callback)
        }
    }

    private suspend fun fetchOrders(
        direction: Direction,
        limit: Int,
        callback: OrderCallback?,
        type: UpdateType,
        autoRefresh: Boolean?
    ) {
        // The start key is read again from OrderMapper on every fetch; the page's next field only
        // decides whether another fetch happens.
        val startIndex = requestOrders(type)
        val response =
            zennoVioRepository.fetchOrdersPage(
                direction,
                limit,
                startIndex,
                autoRefresh
            )
        // Only isSuccess is checked: a success whose data is null skips let and notifies neither
        // callback method.
        when {
            response.isSuccess -> {
                response.data?.let {
                    processOrdersPage(
                        it,
                        limit,
                        direction,
                        type,
                        callback,
                        autoRefresh
                    )
                }
            }

            else -> notifyProcessed(callback)
        }
    }

    private suspend fun processOrdersPage(
        it: ApplicationPage,
        limit: Int,
        direction: Direction,
        type: UpdateType,
        callback: OrderCallback?,
        autoRefresh: Boolean?
    ) {
        processor.refreshZennoVio(it, type)
        // The recursive fetch runs before finishProcessing, so with three linked pages
        // onActiveOrdersSynced fires three times, deepest page first. If a deeper page fails, its
        // onPositionsSynced comes before the outer pages' calls.
        processPage(it, limit, type, direction, callback, autoRefresh)
        finishProcessing(callback)
    }

    private suspend fun processPage(
        it: ApplicationPage,
        limit: Int,
        type: UpdateType,
        direction: Direction,
        callback: OrderCallback?,
        autoRefresh: Boolean?
    ) {
        // Keep paging while the page points to a further one
        if (type == UpdateType.NEXT && it.next != null) {
            fetchOrders(direction, limit, callback, type, autoRefresh)
        }
    }

    private suspend fun loadPreviousOrders(
        callback: OrderCallback?,
        autoRefresh: Boolean? = false
    ) {
        fetchOrders(Direction.REVERSE, 50, callback, UpdateType.NEXT, autoRefresh)
    }

    private suspend fun requestOrders(type: UpdateType): String {
        // A null key becomes an empty string, so the request still runs rather than being skipped.
        return OrderMapper.fetchNextPage(type, zennoVioConfig).orEmpty()
    }

    private suspend fun notifyProcessed(callback: OrderCallback?) {
        callback?.onPositionsSynced()
    }

    private suspend fun finishProcessing(callback: OrderCallback?) {
        callback?.onActiveOrdersSynced()
    }
}
