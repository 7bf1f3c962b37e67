/*
 * Holds the pending orders shown in the order book and streams live price events for each
 * instrument in them. Active orders from the repository go through refreshData and mapIpoOrders
 * into ordersState, which the UI reads through ordersStateFlow. Price events from the subscription
 * handler's status flow are written to a per-id cache and also pushed to ordersUpdateFlow.
 * observeOrderById merges the cached event with later updates. onOrdersMapped subscribes each
 * order's bolt id as a topic.
 */
package com.valdano.veldevia.zennovio.viewModel

import portfolio.analytics.PortfolioAnalyticsTracker
import androidx.lifecycle.viewModelScope
import bolt3.LtpRequest
import bolt3.Topic2
import com.google.gson.Gson
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import app.orders2.OrderBookSyncStore
import fetching.FetcherFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import app.bolt.models.LTPEvent
import orders2.Order
import zennovio.impl.ZennoVioRepository
import app.orderbook.OrderBookSyncManager
import portfolio.PortfolioUiStateManager
import orders.OptionType
import app.result.fallback.OpenOrderItem

class OrderBookPendingListViewModel(
    private val zennoVioRepository: ZennoVioRepository,
    private val ordersAnalyticsLogger: PortfolioAnalyticsTracker,
    zennoVioDataTransformerFactory: FetcherFactory,
    orderSyncManager: OrderBookSyncManager,
    val boltSubscriptionHandler: BoltViewPagerSubscriptionHandler,
    portfolioUiStateManager: PortfolioUiStateManager,
    zennoVioConfig: OrderBookSyncStore,
    gson: Gson
) : AbstractZennoVioViewModel(
    zennoVioDataTransformerFactory,
    null,
    orderSyncManager,
    null,
    portfolioUiStateManager,
    zennoVioConfig,
    gson
) {

    private val ordersState = MutableStateFlow(listOf<OpenOrderItem>())
    val ordersStateFlow = ordersState.asStateFlow()

    /**
     * There is no replay or buffer, so an event emitted while no row is collecting is dropped
     * here; only cachedOrdersById keeps it.
     */
    private val ordersUpdateFlow = MutableSharedFlow<LtpRequest>()
    /**
     * Latest LTPEvent per instrument (its bolt id, which the rows ask by); a newer event for the same id overwrites the entry.
     */
    private val cachedOrdersById = linkedMapOf<Long, LTPEvent>()

    private val _ordersEvents = MutableSharedFlow<Any>()
    private val ordersEvents: SharedFlow<Any> = _ordersEvents
    fun trackOrderClick(ppRefId: String, name: String) {
        ordersAnalyticsLogger.trackSectionEntryClicked(ppRefId, name, OptionType.Open.value)
    }

    init {
        boltSubscriptionHandler.setName("Orders Book Pending")
        boltSubscriptionHandler.attachViewModel(this)
        // This runs for the life of viewModelScope and overwrites ordersState with each new mapped
        // list from the repository.
        viewModelScope.launch {
            zennoVioRepository.observeActiveOrders().onEach {
                refreshData(it)
            }.map {
                mapIpoOrders(it)
            }.collect {
                ordersState.value = it
            }
        }

        observeOrderSyncStatus()
        trackScreenView()
    }

    private fun trackScreenView() {
        ordersAnalyticsLogger.trackAccountsSectionLoaded(OptionType.Open.value)
    }

    private fun observeOrderSyncStatus() {
        viewModelScope.launch {
            boltSubscriptionHandler.getBoltStatusFlow()
                .onEach { ltpEvent: LTPEvent ->
                    ordersUpdateFlow.emit(LtpRequest(ltpEvent.boltId, ltpEvent))
                    // The cache is written only after emit returns, and emit waits for every
                    // current collector to take the event.
                    cachedOrdersById[ltpEvent.boltId] = ltpEvent
                }
                .collect()
        }
    }

    private fun subscribeToBoltOrders(orders: List<Order>) {
        // With an empty list, subscribeTopics is not called at all.
        if (orders.isNotEmpty()) {
            val boltList = orders.map {
                Topic2(it.instrumentDetails.boltId)
            }
            boltSubscriptionHandler.subscribeTopics(boltList)
        }
    }

    override fun onOrdersMapped(responses: List<Order>) {
        subscribeToBoltOrders(responses)
    }

    fun observeOrderById(orderId: Long): Flow<LTPEvent> {
        // Cold flow: each collector first gets the cached event, or LTPEvent.empty() when none
        // exists, then live updates for this id until cancelled.
        return flow {
            // Emit initial data from cache (or default)
            val cached = cachedOrdersById[orderId]
            // The cache is read once, when collection starts.
            emit(cached ?: LTPEvent.empty())

            // Emit updates from ordersUpdateFlow
            ordersUpdateFlow
                .filter { it.id == orderId }
                .flowOn(Dispatchers.IO)
                .collect { emit(it.ltp) } // Emit order updates
        }
    }
}
