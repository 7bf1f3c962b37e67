/*
 * Syncs an order book through a repository in two directions on the IO scope: a forward sync from
 * a stored sync pointer, and a reverse backfill of older pages until the store marks all orders
 * fetched. Each page request takes its key from OrderMapper.dispatchFetch for its update type. A
 * successful page goes to the sync service, and the outcome goes to the callback and the status
 * flow. Reverse paging recurses before success is published, so success fires once per page,
 * innermost page first.
 */
package app.orderbook

import app.order.error.OrderMapper
import app.orders2.OrderBookSyncStore
import app.paging.model.Direction
import app.paging.model.UpdateType
import app.thread.TaskExecutor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import orders.model.OrdersPage
import zennovio.impl.ZennoVioRepository
import zennovio.sync.ZennoVioSyncService

class ZennoVioViewModel(
    private val zennoVioRepository: ZennoVioRepository,
    private val processor: ZennoVioSyncService,
    private val zennoVioConfig: OrderBookSyncStore
) : OrderBookSyncManager {

    /**
     * Starts at NOT_APPLICABLE, and each page's result overwrites it, so it holds the most recent
     * outcome.
     */
    private val state = MutableStateFlow(StatusState(LoadStatus.NOT_APPLICABLE))

    override fun loadInitial(callback: OrderCallback?, isInitial: Boolean?) {
        TaskExecutor.ioScope.launch {
            // Forward sync runs only when a sync pointer exists; a null or empty pointer skips it
            // with no callback.
            val sessionKey = zennoVioConfig.getSyncPointer()
            if (sessionKey.orEmpty().isNotEmpty()) {
                loadNext(callback, isInitial)
            }
        }
    }

    override fun load(callback: OrderCallback?, isInitial: Boolean?) {
        // Each call launches its own coroutine, so forward and reverse loading run concurrently
        // with no order between them.
        loadInitial(callback, isInitial)
        loadPreviousIfNeeded(callback, isInitial)
    }

    fun loadPreviousIfNeeded(callback: OrderCallback?, isInitial: Boolean?) {
        TaskExecutor.ioScope.launch {
            if (zennoVioConfig.isAllOrdersFetched().not()) {
                loadPrevious(callback, isInitial)
            }
        }
    }

    private suspend fun loadPrevious(callback: OrderCallback?, isInitial: Boolean?) {
        // Both directions request 50 orders; REVERSE pairs with UpdateType.NEXT, the only type
        // handleNextPage keeps following.
        loadPage(Direction.REVERSE, 50, callback, UpdateType.NEXT, isInitial)
    }

    private suspend fun loadNext(callback: OrderCallback?, isInitial: Boolean?) {
        loadPage(Direction.FORWARD, 50, callback, UpdateType.SYNC, isInitial)
    }

    private suspend fun fetchSessionKey(updateType: UpdateType): String? {
        return OrderMapper.dispatchFetch(updateType, zennoVioConfig)
    }

    private suspend fun loadPage(
        direction: Direction,
        limit: Int,
        callback: OrderCallback?,
        updateType: UpdateType,
        isInitial: Boolean?
    ) {
        val sessionKey = fetchSessionKey(updateType)
        val response = zennoVioRepository.fetchOrdersWithFilter(direction, limit, sessionKey, isInitial)
        if (response.isSuccess) {
            // A successful response with null data ends here without notifying the callback or
            // changing state.
            response.data?.let { page ->
                processPage(page, limit, direction, updateType, callback, isInitial)
            }
        } else {
            publishFailure(callback)
        }
    }

    private suspend fun processPage(
        page: OrdersPage,
        limit: Int,
        direction: Direction,
        updateType: UpdateType,
        callback: OrderCallback?,
        isInitial: Boolean?
    ) {
        // The page reaches the sync service before the next older page is requested.
        processor(page, updateType)
        handleNextPage(page, limit, updateType, direction, callback, isInitial)
        publishSuccess(callback)
    }

    // While paging backwards, keep loading as long as a next pointer is returned.
    private suspend fun handleNextPage(
        page: OrdersPage,
        limit: Int,
        updateType: UpdateType,
        direction: Direction,
        callback: OrderCallback?,
        isInitial: Boolean?
    ) {
        if (updateType == UpdateType.NEXT) {
            when {
                // Example: cursors A, B, then null on a page with orders gives three requests, and
                // the flag is set on the third.
                page.nextPointer.cursor != null -> {
                    loadPage(direction, limit, callback, updateType, isInitial)
                }
                // A last page with no orders leaves the flag unset, so a later
                // loadPreviousIfNeeded pages backwards again.
                page.orders.isNotEmpty() -> {
                    zennoVioConfig.setAllOrdersFetched(true)
                }
                else -> Unit
            }
        }
    }

    private suspend fun publishFailure(callback: OrderCallback?) {
        // With a null callback only the state changes.
        callback?.onPositionsSynced()
        state.value = StatusState(LoadStatus.FAILURE)
    }

    private suspend fun publishSuccess(callback: OrderCallback?) {
        callback?.onActiveOrdersSynced()
        state.value = StatusState(LoadStatus.SUCCESS)
    }
}
