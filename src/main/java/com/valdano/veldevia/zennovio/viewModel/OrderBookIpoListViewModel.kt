/*
 * Keeps a live list of IPO orders for display. On creation it subscribes to the repository's IPO
 * order stream on the IO dispatcher. Each emission goes first to refreshData and then to
 * mapOrders, and the mapped result is published through a read-only state flow.
 */
package com.valdano.veldevia.zennovio.viewModel

import androidx.lifecycle.viewModelScope
import app.callbacks2.ResultCallback
import app.orderbook.ui.OrderBookUiComponent
import app.orders2.OrderBookSyncStore
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import zennovio.impl.ZennoVioRepository
import portfolio.PortfolioUiStateManager
import kotlinx.coroutines.Dispatchers
import orders2.Order

class OrderBookIpoListViewModel(
    private val zennoVioRepository: ZennoVioRepository,
    zennoVioIpoDataTransformerFactory: OrderBookUiComponent,
    orderSyncManager: ResultCallback,
    portfolioUiStateManager: PortfolioUiStateManager,
    zennoVioConfig: OrderBookSyncStore,
    gson:Gson
) :
    AbstractZennoVioViewModel(
        null,
        zennoVioIpoDataTransformerFactory,
        null,
        orderSyncManager,
        portfolioUiStateManager,
        zennoVioConfig,
        gson

    ) {

    override fun onOrdersMapped(responses: List<Order>) {

        //no-op
    }
    
    /**
     * Starts empty, so observers see an empty list until the first repository emission has been
     * mapped.
     */
    private val ipoListState = MutableStateFlow(emptyList<Any?>())
    val ipoListUiState = ipoListState.asStateFlow()

    private val mutableResponses = MutableSharedFlow<Any>()
    private val responses: SharedFlow<Any> = mutableResponses

    init {
        // The collection is tied to viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            zennoVioRepository.observeIpoOrders()
                .onEach {
                    // refreshData runs before mapOrders for each emission, so its effects are in
                    // place before mapping.
                    refreshData(it)
                }.map {
                    mapOrders(it)
                }.collect {
                    ipoListState.value = it
                }
        }
    }
}
