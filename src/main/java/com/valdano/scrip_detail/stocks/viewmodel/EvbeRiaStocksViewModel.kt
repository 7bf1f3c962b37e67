package com.valdano.scrip_detail.stocks.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import app.evberia.BaseStocksListViewModel
import nv.BatchConfig
import app.layout2.ScripItemInfo
import app.bolt.subscription.ViewPagerSubscriptionHandler
import xu.IxsaVo
import xu.SortOrder
import xu.SortType

class EvbeRiaStocksViewModel(
    val boltSubscriptionHandler: ViewPagerSubscriptionHandler,
    savedStateHandle: SavedStateHandle,
    private val evbeRiaConstituentsRepository: BatchConfig,
    val baseStocksListViewModel: BaseStocksListViewModel,
) : BaseViewModel() {

    /**
     * Read once on first access; a missing argument yields an empty id.
     */
    val instrumentId: String by lazy {
        savedStateHandle.get<String>("instrumentId").orEmpty()
    }

    init {
        boltSubscriptionHandler.setTag("EvbeRiaStocksViewModel")
        // Collection of updates starts during construction, after the handler is attached.
        boltSubscriptionHandler.attach(this)
        observeConstituentUpdates()
    }

    // Applies live updates to the list item registered under the update's id.
    private fun observeConstituentUpdates() = viewModelScope.launch {
        boltSubscriptionHandler.subscriptionManager.scripUpdates.collect {
            // Updates whose id has no registered item are dropped. Every registered item is
            // assumed to be a ScripItemInfo, so any other type would throw here.
            baseStocksListViewModel.topicMap[it.id]?.let { item ->
                (item as ScripItemInfo).apply {
                    this.width = it.width
                    this.scale = it.scale
                    this.height = it.height
                }
            }
        }
    }

    fun fetchConstituents(
        sortOrder: SortOrder?,
        sortBy: SortType?,
        constituentTab: IxsaVo?,
        instrumentType: String
    ) {
        // Each call starts its own load, and earlier loads are not cancelled.
        viewModelScope.launch {
            baseStocksListViewModel.loadConstituents(
                instrumentId,
                sortOrder,
                sortBy,
                constituentTab,
                instrumentType,
            )
        }
    }
}
