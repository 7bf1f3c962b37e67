/*
 * Drives the Positions list by combining stored positions with intraday orders, then filtering,
 * grouping and caching the combined rows and passing them to the inherited list logic. The stream
 * starts in init and is collected in viewModelScope. Its upstream work runs on Dispatchers.IO
 * through a hand-written Flow and collector pair. Refresh, retry and the sync callbacks go through
 * the synchronizer or reloadPositions, and the synchronizer receives this object as its
 * SyncRepository. A second hand-written Flow applies each P&L state to a single row, falls back to
 * the row's own values when its bolt id is absent, and caches the updated row.
 */
package com.valdano.veldevia.positions.list.viewmodel

import portfolio.analytics3.PortfolioSectionAnalytics
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.chimera.united.error.ChimeraErrorUtil
import com.valdano.veldevia.holdings.list.viewmodel.PortfolioListViewModel
import app.positions3.PositionsSettings
import app.format.AmountFormatter
import app.sorting.PortfolioFilterSelection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.orderform.ProductType
import zennovio.impl.ZennoVioRepository
import app.bolt.BoltRequestHandler
import app.bolt.PnlState
import portfolio.positions.PortfolioListItemVM
import portfolio.positions.PortfolioWithOpenOrderVM
import portfolio.positions.PortfolioListVM
import app.portfolio.topic.PortfolioPl
import portfolio.PortfolioUiStateManager
import app.store2.RemoteStore
import portfolio.profitloss.PortfolioProfitLossDataTransformer
import app.format2.HoldingsGrouper
import app.format2.ItemMapper
import app.format2.PortfolioFilterStore
import app.bullhorn.sync.PositionsSynchronizer
import app.bullhorn.sync.SyncRepository
import app.positions.transform.PortfolioPositionsResponseTransformer as PositionWithOpenOrdersResponseTransformer
import orders2.Order

/**
 * Manages the live data for the Positions list, which has similar functionalities
 * as [PortfolioListViewModel].
 *
 */
class PositionsListViewModel(
    private val positionsSyncManager: PositionsSynchronizer,
    private val portfolioProfitLossDataTransformer: PortfolioProfitLossDataTransformer,
    private val portfolioListSorter: ItemMapper,
    private val segregator: HoldingsGrouper,
    private val positionsRepository: RemoteStore,
    private val zennoVioRepository: ZennoVioRepository,
    private val positionWithOpenOrdersResponseTransformer: PositionWithOpenOrdersResponseTransformer,
    private val totalPLCalculator: BoltRequestHandler,
    private val positionsAnalyticsLogger: PortfolioSectionAnalytics,
    private val context: Context,
    private val gson: Gson,
    private val positionsConfig: PositionsSettings,
    portfolioUiStateManager: PortfolioUiStateManager,
    sortManager: PortfolioFilterStore

) : PortfolioListViewModel(
    portfolioUiStateManager,
    sortManager,
    context
), SyncRepository {

    init {
        // Runs on construction, so the positions and orders stream is live before any refresh or
        // retry call.
        startPlStream()
    }

    private fun startPlStream() {

        // Launched in viewModelScope, so collection is cancelled when the view model is cleared.
        viewModelScope.launch {
            // combine waits until both sources have emitted once, then re-runs the lambda with the
            // latest pair whenever either source emits.
            combine(
                // Get the list of positions
                positionsRepository.observeAll(),
                // Get the list of intraday orders
                zennoVioRepository.observeOrdersByProductType(ProductType.Intraday),
            ) { positions, orders ->
                val openOrders = zennoVioRepository.mapToOrderModels(orders).filterIsInstance<Order>()
                // Only entries that are Order instances reach the transformer, which pairs each
                // position with those open orders.
                positionWithOpenOrdersResponseTransformer.transform(positions, openOrders)
            }.collectData().collect()
        }
    }


    /**
     * With the default true, startLiveUpdates runs before the sync. With false, only the
     * synchronizer is called.
     */
    fun refreshPositions(retaingCache: Boolean = true) {
        if (retaingCache) {
            startLiveUpdates()
        }
        // Passing this as the SyncRepository lets the synchronizer call back into syncData or
        // fetchData below.
        positionsSyncManager.sync(this)
    }

    /**
     * runBlocking holds the calling thread until the error code map is read. The result is null
     * when the lookup finds nothing for the cache-absent key.
     */
    fun getCacheAbsentError(): ChimeraErrorCodeVM? = runBlocking {
        val errorMap = positionsConfig.readErrorCodes()
        ChimeraErrorUtil.getErrorCode(
            errorMap,
            gson,
            "POSITION_API_FAIL_CACHE_ABSENT"
        )
    }


    /**
     * syncData and fetchData both reduce to reloadPositions, so either callback does the same work
     * here.
     */
    override suspend fun syncData() {
        reloadPositions()
    }

    /**
     * The filter mapping runs first, and grouping then works on the already mapped list.
     */
    override fun filterItems(
        portfolioFilter: PortfolioFilterSelection,
        list: MutableList<PortfolioListVM>
    ): List<PortfolioListVM> =
        portfolioListSorter.mapItems(portfolioFilter, list).let {
            segregator.groupPositions(it)
        }


    /**
     * Forwards the tapped row's id, name and exchange flag to the analytics tracker unchanged.
     */
    fun logPositionSelection(id: String, name: String, exchange: Boolean) {
        positionsAnalyticsLogger.trackEntryClicked(id, name, exchange)
    }

    fun logPositionsViewed() {
        positionsAnalyticsLogger.trackSectionLoaded()
    }


    /**
     * Shows loading first, then refreshes with the cache retained, so startLiveUpdates also runs
     * before the sync.
     */
    fun retryPositions() {
        showLoading()
        refreshPositions()
    }

    override suspend fun fetchData() {
        reloadPositions()
    }


    /**
     * Cold flow: each collect subscribes to the combined stream again and wraps the downstream
     * collector.
     */
    private class PositionsOrdersFlow2(
        private val flow: Flow<List<PortfolioWithOpenOrderVM>>,
        private val model: PositionsListViewModel,
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            flow.collect(
                PositionsOrdersCollector(
                    collector = collector,
                    model = model
                )
            )
        }


        private class PositionsOrdersCollector(
            private val collector: FlowCollector<Unit>,
            private val model: PositionsListViewModel,
        ) : FlowCollector<List<PortfolioWithOpenOrderVM>> {
            /**
             * Each emission makes separate mutable copies, so the filtered list, the cached
             * unfiltered list and the loaded items never share one list instance. Unit goes
             * downstream only after all three steps finish.
             */
            override suspend fun emit(value: List<PortfolioWithOpenOrderVM>) {
                val items = model.filterItems(model.currentFilter, value.toMutableList())
                model.cacheOpenOrderViewModels(value.toMutableList())
                model.loadInitialItems(items.toMutableList())
                collector.emit(Unit)
            }
        }
    }


    /**
     * flowOn moves the collect above, including filterItems, the caching and loadInitialItems,
     * onto Dispatchers.IO. The terminal collect() in startPlStream stays on viewModelScope's
     * dispatcher.
     */
    private fun Flow<List<PortfolioWithOpenOrderVM>>.collectData(): Flow<Unit> =
        PositionsOrdersFlow2(this@collectData, this@PositionsListViewModel).flowOn(
            Dispatchers.IO
        )

    private fun Flow<PnlState>.mapToUi(
        item: PortfolioListItemVM,
        model: PositionsListViewModel,
        boltId: Long,
        vm: PortfolioWithOpenOrderVM,
    ) : Flow<PortfolioWithOpenOrderVM> =
        PortfolioPlFlow(this@mapToUi, item, model, boltId, vm)


    /**
     * Returns a cold flow for one row. Nothing subscribes to the bolt data source until the caller
     * collects it.
     */
    fun buildPortfolioOpenOrderFlow(portfolioWithOpenOrderVM: PortfolioWithOpenOrderVM) =
        portfolioWithOpenOrderVM.portfolioListItemVM.let { portfolioListItemVM ->
            val boltId = portfolioListItemVM.boltId
            totalPLCalculator.dataSource.mapToUi(
                item = portfolioListItemVM,
                model = this,
                boltId = boltId,
                vm = portfolioWithOpenOrderVM
            )
        }

    private class PortfolioPlFlow(
        private val dataSource: Flow<PnlState>,
        private val item: PortfolioListItemVM,
        private val model: PositionsListViewModel,
        private val boltId: Long,
        private val vm: PortfolioWithOpenOrderVM,
    ) : Flow<PortfolioWithOpenOrderVM> {
        /**
         * Each subscription wraps the collector so that every P&L state for this row is mapped
         * before it is passed on.
         */
        override suspend fun collect(collector: FlowCollector<PortfolioWithOpenOrderVM>) {
            dataSource.collect(
                PortfolioPlCollector(
                    collector = collector,
                    item = item,
                    model = model,
                    boltId = boltId,
                    vm = vm
                )
            )
        }


        private class PortfolioPlCollector(
            private val collector: FlowCollector<PortfolioWithOpenOrderVM>,
            private val item: PortfolioListItemVM,
            private val model: PositionsListViewModel,
            private val boltId: Long,
            private val vm: PortfolioWithOpenOrderVM,
        ) : FlowCollector<PnlState> {
            override suspend fun emit(value: PnlState) {
                val ltp = item.ltp
                // If topicPlMapping has no entry for this boltId, for example 42, the fallback is
                // built from the row's current profit, percentProfit and ltp. The row then still
                // passes through mapPortfolioItemWithPl with its existing numbers.
                val portfolioPl = value.topicPlMapping[boltId] ?: PortfolioPl(
                    pl = item.profit,
                    plPercent = item.percentProfit,
                    ltp = ltp
                )
                // Always maps from the original item, not from the previous emission, and copy
                // keeps the rest of vm unchanged.
                val positionWithOpenOrderItem =
                    vm.copy(portfolioListItemVM = model.mapPortfolioItemWithPl(item, portfolioPl))
                // The updated row is cached before it is emitted, so the cache already holds it
                // when downstream sees it.
                model.cacheOpenOrderViewModel(positionWithOpenOrderItem)
                collector.emit(positionWithOpenOrderItem)
            }
        }

    }

    /**
     * Applies the live P&L values to the given list item.
     */
    private fun mapPortfolioItemWithPl(
        item: PortfolioListItemVM,
        portfolioPl: PortfolioPl,
    ): PortfolioListItemVM {
        val profit = portfolioPl.pl
        // Trend, title and colour are all derived from the same live profit value.
        val trend = portfolioProfitLossDataTransformer.trendOf(profit)
        val displayingProfit = portfolioProfitLossDataTransformer.titleFor(profit).title
        val displayingProfitColor = portfolioProfitLossDataTransformer.colorOf(profit)
        val ltp = portfolioPl.ltp
        // averagePriceText is filled from the live ltp passed through
        // AmountFormatter.paiseToRupees.
        val averagePriceText = AmountFormatter.paiseToRupees(ltp).toString()
        // On every update the percent text is set to an empty string, while profit, ltp, status
        // and the display fields take the live values.
        return item.copy(
            displayingProfit = displayingProfit,
            displayingProfitColor = displayingProfitColor,
            displayingPercentProfit = "",
            profit = profit,
            ltp = ltp,
            averagePriceText = averagePriceText,
            status = trend
        )
    }

}
