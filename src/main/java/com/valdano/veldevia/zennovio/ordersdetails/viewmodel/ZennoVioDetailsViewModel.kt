/*
 * Backs an order details screen: it reads an order id from saved state and, on construction,
 * starts observing that order, triggers an order book sync and logs two page-load events. Each
 * emitted order is parsed, turned into a display item by a handler chosen from its order type on
 * the IO dispatcher, and published to detailsState, which starts as an empty result. The parsed
 * order status is kept so later call-to-action click events can report it.
 */
package com.valdano.veldevia.zennovio.ordersdetails.viewmodel

import app.ui.util.launchInLifecycle
import portfolio.analytics.PortfolioAnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import app.handlers.HandlerResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import orderbook.EmptyOrderDetailsResult
import orderbook.SupportItem
import app.order.error.OrderMapper
import zennovio.impl.ZennoVioRepository
import app.orderbook.OrderBookSyncManager
import app.ui.util.empty

internal class ZennoVioDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val zennoVioRepository: ZennoVioRepository,
    private val zennoVioDetailsDataTransformerFactory: HandlerResolver,
    private val orderSyncManager: OrderBookSyncManager,
    private val ordersAnalyticsLogger: PortfolioAnalyticsTracker,
) : BaseViewModel() {

    /**
     * Null when saved state has no "orderId" entry; loading and every analytics call then silently
     * do nothing.
     */
    private var orderId: String? = savedStateHandle.get<String>(ORDER_ID)

    private val mutableDetailsState =
        MutableStateFlow(EmptyOrderDetailsResult() as SupportItem)
    val detailsState = mutableDetailsState as Flow<SupportItem>

    /**
     * Written on the IO dispatcher inside the map step and read from click handlers, so it is
     * volatile; it stays empty until the first order is parsed.
     */
    @Volatile
    private var analyticsContext = String.empty()

    init {
        loadOrderDetails()
        startOrderSync()
        logDetailsImpression()
        logOrderViewed()
    }

    private fun startOrderSync() {
        orderSyncManager.load(null, false)
    }

    private fun loadOrderDetails() {
        orderId?.let { orderId ->
            launchInLifecycle {
                zennoVioRepository
                    .observeOrderById(orderId = orderId)
                    .filterNotNull()
                    .map {
                        val orderType = it.orderType
                        val orderData = OrderMapper.parseOrderItem(data = it.data)
                        analyticsContext = orderData.orderStatus
                        // The handler is resolved on every emission, so an order whose type
                        // changes is rendered by the matching transformer.
                        zennoVioDetailsDataTransformerFactory.resolve(orderType)
                            .handle(itemData = orderData)
                    }
                    .flowOn(Dispatchers.IO)
                    .collect {
                        mutableDetailsState.value = it as SupportItem
                    }
            }
        }
    }

    private fun logOrderViewed() {
        orderId?.let {
            ordersAnalyticsLogger.trackOrdersSectionEntryLoaded(it)
        }
    }

    private fun logDetailsImpression() {
        orderId?.let {
            ordersAnalyticsLogger.trackOrderDetailsPageLoaded(it)
        }
    }

    /**
     * Sends the latest parsed status, or an empty string if no order has been emitted yet.
     */
    fun logCtaClick(cta: String) {
        orderId?.let {
            ordersAnalyticsLogger.trackOrderDetailsCtaClicked(
                cta = cta,
                orderId = it,
                orderStatus = analyticsContext,
            )
        }
    }

    companion object {
        private const val ORDER_ID = "orderId"
    }

    fun createInitialState() = EmptyOrderDetailsResult()

}
