/*
 * Holds the closed-orders tab's list as a state flow, filled from the repository's order stream
 * while the view model scope lives. Each emission is passed to the base refresh, then mapped, and
 * the result replaces the flow value, which also drives the title count. Screen-view analytics
 * fire once at construction.
 */
package com.valdano.veldevia.zennovio.viewModel

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import portfolio.analytics.PortfolioAnalyticsTracker
import app.orders2.OrderBookSyncStore
import orders.OptionType
import com.valdano.veldevia.zennovio.R
import app.result.fallback.OpenOrderItem
import orders2.Order
import zennovio.impl.ZennoVioRepository
import app.orderbook.OrderBookSyncManager
import fetching.FetcherFactory
import portfolio.PortfolioUiStateManager

/**
 * Passes null for two of the base class's constructor arguments and forwards the rest unchanged.
 */
class OrderBookClosedListViewModel(
    private val zennoVioRepository: ZennoVioRepository,
    private val ordersAnalyticsLogger: PortfolioAnalyticsTracker,
    zennoVioDataTransformerFactory: FetcherFactory,
    orderSyncManager: OrderBookSyncManager,
    portfolioUiStateManager: PortfolioUiStateManager,
    zennoVioConfig: OrderBookSyncStore,
    gson: Gson,
) : AbstractZennoVioViewModel(
    zennoVioDataTransformerFactory,
    null,
    orderSyncManager,
    null,
    portfolioUiStateManager,
    zennoVioConfig,
    gson,
) {
    /**
     * Starts empty, so the title shows a count of zero until the first emission is mapped.
     */
    private val _responses = MutableStateFlow<List<OpenOrderItem>>(emptyList())
    val responsesFlow: StateFlow<List<OpenOrderItem>> = _responses.asStateFlow()

    /**
     * Read from the mapped list on every access, so title always uses the current count.
     */
    private val ordersCount: Int
        get() = _responses.value.size

    val title: String
        get() = resourceProvider.getString(R.string.closed_orders_title, ordersCount)

    init {
        viewModelScope.launch {
            // onEach runs before map for every emission, so refreshData always sees the raw list
            // before it is mapped.
            zennoVioRepository.observeOpenOrders()
                .onEach { refreshData(it) }
                .map { mapIpoOrders(it) }
                .collect { _responses.value = it }
        }
        trackScreenView()
    }

    /**
     * Does nothing here, because the list reaches the UI only through the collection started in
     * init.
     */
    override fun onOrdersMapped(responses: List<Order>) = Unit

    /**
     * Reports the tapped order with the closed tab type, so the event is tied to this tab.
     */
    fun trackOrderClick(ppRefId: String, name: String) {
        ordersAnalyticsLogger.trackSectionEntryClicked(
            ppRefId,
            name,
            OptionType.Closed.value
        )
    }

    private fun trackScreenView() {
        ordersAnalyticsLogger.trackAccountsSectionLoaded(OptionType.Closed.value)
    }
}
