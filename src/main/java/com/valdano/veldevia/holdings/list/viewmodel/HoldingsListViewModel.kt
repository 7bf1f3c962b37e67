/*
 * Builds the holdings list by observing holdings together with open delivery orders, turning each
 * pair into list items, filtering them with the current filter and passing them to the base class
 * to load. Live profit and loss is added per item by combineWithPlUpdates, which turns each
 * session state into a copy of the item with new profit, percentage, price and display text.
 * refresh can start live updates and then asks the sync manager to sync, with this object as the
 * listener. A sync success reloads positions and a failure reloads funds.
 */
package com.valdano.veldevia.holdings.list.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.format.AmountFormatter
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.chimera.united.error.ChimeraErrorUtil
import app.format2.ItemMapper
import app.format2.PortfolioFilterStore
import app.holdings.repository.HoldingRepository
import app.portfolio.topic.PortfolioPl
import app.sorting.PortfolioFilterSelection
import bolt.session.BoltSessionHandler
import holdings.HoldingsPreferences
import holdings.sync.SyncListener as HoldingsSyncListener
import holdings.sync.HoldingSyncManager as HoldingsSyncManager
import zennovio.impl.ZennoVioRepository
import portfolio.analytics2.PortfolioAnalytics
import portfolio.positions.PortfolioListItemVM
import portfolio.positions.PortfolioListVM
import portfolio.positions.PortfolioWithOpenOrderVM
import portfolio.profitloss.PortfolioProfitLossDataTransformer
import portfolio.mapper.PortfolioMapper as HoldingsWithOpenOrdersResponseTransformer
import app.orderform.ProductType
import orders2.Order
import portfolio.PortfolioUiStateManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class HoldingsListViewModel(
    private val holdingsSyncManager: HoldingsSyncManager,
    private val portfolioListSorter: ItemMapper,
    private val portfolioProfitLossDataTransformer: PortfolioProfitLossDataTransformer,
    private val holdingsWithOpenOrdersResponseTransformer: HoldingsWithOpenOrdersResponseTransformer,
    private val zennoVioRepository: ZennoVioRepository,
    private val holdingsRepository: HoldingRepository,
    private val unrealisedPLCalculator: BoltSessionHandler,
    private val holdingsAnalyticsLogger: PortfolioAnalytics,
    private val holdingsConfig: HoldingsPreferences,
    private val gson: Gson,
    private val context: Context,
    portfolioUiStateManager: PortfolioUiStateManager,
    sortManager: PortfolioFilterStore
) : PortfolioListViewModel(portfolioUiStateManager = portfolioUiStateManager,
    context = context,
    portfolioSortManager = sortManager), HoldingsSyncListener {

    /**
     * Observation starts as soon as the view model is built, so the list can fill from the
     * repository before any refresh.
     */
    init {
        startObservingHoldings()
    }

    /**
     * isPLLive defaults to true. Passing false skips starting live updates but still runs the
     * sync.
     */
    fun refresh(isPLLive: Boolean = true) {
        if (isPLLive) {
            startLiveUpdates()
        }
        holdingsSyncManager.sync(this)
    }

    /**
     * Emits one merged item for each session state emission, looked up by the item's bolt id. The
     * open-order part is carried over unchanged, and every result is passed to
     * cacheOpenOrderViewModel.
     */
    fun combineWithPlUpdates(portfolioWithOpenOrderVM: PortfolioWithOpenOrderVM) : Flow<PortfolioWithOpenOrderVM> {
        val portfolioVM = portfolioWithOpenOrderVM.portfolioListItemVM
        val boltID = portfolioVM.boltId
        return unrealisedPLCalculator.sessionState
            .map { output ->
                // Without a live P&L entry for this bolt id, the item's own values are used
                val portPLVM = output.topicPlMapping[boltID]
                    ?: PortfolioPl(
                    pl = portfolioVM.profit,
                    plPercent = portfolioVM.percentProfit,
                    ltp = portfolioVM.ltp,
                )
                // When the bolt id has no entry, the fallback repeats the item's own profit,
                // percentage and ltp. The numbers stay the same, but the display text, colour and
                // trend are recomputed from them.
                val newPortfolioVM = mergeProfitLoss(item = portfolioVM, pl = portPLVM)
                PortfolioWithOpenOrderVM(
                    portfolioListItemVM = newPortfolioVM,
                    portfolioListOrderVM = portfolioWithOpenOrderVM.portfolioListOrderVM
                ).also {
                    cacheOpenOrderViewModel(it)
                }
            }
    }

    /**
     * runBlocking holds the calling thread until the config read finishes. The result is whatever
     * ChimeraErrorUtil finds for the cache-absent key, and may be null.
     */
    fun getCacheAbsentError(): ChimeraErrorCodeVM? = runBlocking {
        val configValue = holdingsConfig.resetErrorCodes()
        ChimeraErrorUtil.getErrorCode(
            configValue,
            gson,
            "HOLDING_API_FAIL_CACHE_ABSENT"
        )
    }

    fun logHoldingClick(id: String, name: String, isSearch: Boolean) {
        holdingsAnalyticsLogger.trackEntryClicked(id, name, isSearch)
    }

    fun logPageView() {
        holdingsAnalyticsLogger.trackSectionLoaded()
    }

    /**
     * The loading state is shown before refresh, which starts live P&L by default.
     */
    fun onRefreshRequested() {
        showLoading()
        refresh()
    }

    /**
     * Called on sync success. onHoldingsFailed, the failure path, reloads funds instead.
     */
    override suspend fun onHoldingsSynced() {
        reloadPositions()
    }

    override suspend fun onHoldingsFailed() {
        reloadFunds()
    }

    override fun filterItems(
        portfolioFilter: PortfolioFilterSelection,
        items: MutableList<PortfolioListVM>,
    ): List<PortfolioListVM> {
        // Filtering and ordering are left entirely to the injected mapper.
        return portfolioListSorter.mapItems(portfolioFilter, items)
    }

    private fun startObservingHoldings() {
        viewModelScope.launch {
            // Holdings are merged with open delivery orders; filtering and loading run off the main thread
            holdingsRepository.holdings().combine(
                zennoVioRepository.observeOrdersByProductType(ProductType.Delivery)
            ) { holdings, orders ->
                val openOrders = zennoVioRepository.mapToOrderModels(orders).filterIsInstance<Order>()
                // filterIsInstance keeps only the mapped models that are Order instances, so
                // anything else is dropped before pairing with holdings.
                holdingsWithOpenOrdersResponseTransformer.toPortfolioItems(
                    holdings = holdings, orders =  openOrders
                )
            }.map {
                // Only the filtered items are loaded, while the cache gets the full unfiltered
                // list. This keeps cached open-order view models for items the current filter
                // hides.
                val items = filterItems(portfolioFilter = currentFilter, items = it.toMutableList())
                cacheOpenOrderViewModels(it.toMutableList())
                // Each call gets its own copy from toMutableList, so no list is shared between the
                // cache and the loaded items.
                loadInitialItems(items = items.toMutableList())
            }.flowOn(Dispatchers.Default).collect()
        }
    }

    /**
     * Trend, colour and the amount text follow the profit; the percentage text follows the
     * percentage.
     */
    private fun mergeProfitLoss(item: PortfolioListItemVM, pl: PortfolioPl): PortfolioListItemVM {
        val profit = pl.pl
        val percentProfit = pl.plPercent
        val trendType = portfolioProfitLossDataTransformer.trendOf(
            profit = profit
        )
        val displayingProfit = portfolioProfitLossDataTransformer.titleFor(profit).title
        val displayingPercentProfit = portfolioProfitLossDataTransformer.percentTitle(percentProfit).title
        val colorToken = portfolioProfitLossDataTransformer.colorOf(
            profit = profit
        )
        // copy keeps every other field of the item. ltpText is formatted from the paise value as
        // rupees.
        return item.copy(
            profit = profit,
            percentProfit = percentProfit,
            ltp = pl.ltp,
            ltpText = AmountFormatter.formatPaiseAsRupees(pl.ltp),
            displayingProfit = displayingProfit,
            displayingPercentProfit = displayingPercentProfit,
            displayingProfitColor = colorToken,
            status = trendType
        )
    }
}
