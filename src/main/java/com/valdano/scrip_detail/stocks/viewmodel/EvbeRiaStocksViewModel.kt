/*
 * Keeps a scrip's constituent list live. At construction it names and attaches the subscription
 * handler, then starts collecting its status updates, which patch matching items in the shared
 * list view model's topicMap in place. fetchConstituents only asks that same list view model to
 * load data for the saved instrumentId. The list itself and its items are owned by
 * baseStocksListViewModel.
 */
package com.valdano.scrip_detail.stocks.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import app.evberia.BaseStocksListViewModel
import repository.ScripDetailsConstituentsRepository
import app.layout2.ScripItemInfo
import app.bolt.subscription.ViewPagerSubscriptionHandler
import sorting.MarketMover
import sorting.SortOrder
import sorting.SortType

class EvbeRiaStocksViewModel(
    val boltSubscriptionHandler: ViewPagerSubscriptionHandler,
    savedStateHandle: SavedStateHandle,
    private val evbeRiaConstituentsRepository: ScripDetailsConstituentsRepository,
    val baseStocksListViewModel: BaseStocksListViewModel,
) : BaseViewModel() {

    /**
     * Read once, on first access, from the saved arguments. A missing key yields an empty id
     * rather than null, and that id is then used as the load query.
     */
    val instrumentId: String by lazy {
        savedStateHandle.get<String>("instrumentId").orEmpty()
    }

    init {
        boltSubscriptionHandler.setHandlerName("EvbeRiaStocksViewModel")
        boltSubscriptionHandler.attachViewModel(this)
        // Collection is launched in viewModelScope here, so updates are applied for the view
        // model's whole lifetime, including before any fetch.
        observeConstituentUpdates()
    }

    // Applies live updates to the list item registered under the update's id.
    private fun observeConstituentUpdates() = viewModelScope.launch {
        boltSubscriptionHandler.getBoltHandler().getBoltStatusFlow().collect {
            // Updates whose id has no registered item are dropped. On items, width holds the LTP,
            // height the change and scale the percentage.
            baseStocksListViewModel.topicMap[it.boltId]?.let { item ->
                (item as ScripItemInfo).apply {
                    this.width = it.ltp
                    this.scale = it.changePercent
                    this.height = it.change
                }
            }
        }
    }

    fun fetchConstituents(
        sortOrder: SortOrder?,
        sortBy: SortType?,
        constituentTab: MarketMover?,
        instrumentType: String
    ) {
        // Each call launches its own coroutine and leaves earlier loads running. Sort, order and
        // tab arguments pass through unchanged, nulls included.
        viewModelScope.launch {
            baseStocksListViewModel.loadConstituents(
                query = instrumentId,
                sortOrder = sortOrder,
                sortType = sortBy,
                marketMover = constituentTab,
                instrumentType = instrumentType,
            )
        }
    }
}
