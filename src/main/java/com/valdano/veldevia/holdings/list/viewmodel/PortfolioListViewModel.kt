/*
 * Keeps the state of a positions list whose filtering rule comes from a subclass, and exposes
 * loading, error-message and list state as read-only StateFlows over private mutable ones.
 * loadInitialItems publishes the first non-empty list and keeps it as the unfiltered snapshot.
 * applyFilter rebuilds from that snapshot, swapping open-order rows for cached view models, and
 * republishes through positionListState. Fetching and live and price updates go to
 * PortfolioUiStateManager, and the item count recorded on load decides where observeUiState places
 * a default error.
 */
package com.valdano.veldevia.holdings.list.viewmodel

import android.content.Context
import app.ui.util.launchInLifecycle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import app.sorting.PortfolioErrorState
import app.sorting.PortfolioFilterSelection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import app.killswitch.ui.model.ErrorPlacement
import app.killswitch.ui.model.OrderListUiState
import portfolio.PortfolioUiStateManager
import portfolio.positions.PortfolioListVM
import portfolio.positions.PortfolioWithOpenOrderVM
import portfolio.positions.PositionListSuccessVM
import portfolio.positions.PositionSortColumn
import portfolio.positions.PositionsRowType
import portfolio.PositionListVM
import app.portfolio3.StringResources
import screenstate.FrameTimingConfig
import app.format2.PortfolioFilterStore
import app.trend.Trend

/**
 * Subclasses supply filterItems; an open-order row survives merging only if a view model with its
 * bolt id was cached first.
 */
abstract class PortfolioListViewModel(
    private val portfolioUiStateManager: PortfolioUiStateManager,
    private val portfolioSortManager: PortfolioFilterStore,
    private val context: Context
) : BaseViewModel() {

    private val loadingState = MutableStateFlow(false)
    val loadingStateFlow = loadingState.asStateFlow()

    private val errorMessageState = MutableStateFlow<PortfolioErrorState?>(null)
    val errorMessageStateFlow = errorMessageState.asStateFlow()

    /**
     * Starts as the UNKNOWN column with a TBD trend until applyFilter replaces it; only this class
     * can write it.
     */
    var currentFilter = PortfolioFilterSelection(
        PositionSortColumn.UNKNOWN, Trend.TBD
    )
        private set
    private val holdingsState = MutableStateFlow(PositionListVM(FrameTimingConfig()))
    /**
     * applyFilter reads this snapshot; it changes only when loadInitialItems gets a non-empty
     * list, so filters never stack on an already filtered list.
     */
    private var unfilteredState = holdingsState.value
    val positionListState = holdingsState.asStateFlow()
    private val openOrderViewModels = HashMap<Long, PortfolioWithOpenOrderVM>()
    /**
     * Size of the last list given to loadInitialItems; observeUiState reads it, and nothing else
     * writes it.
     */
    private var itemCount = 0

    /**
     * filter `items` based on `portfolioFilter`
     */
    abstract fun filterItems(
        portfolioFilter: PortfolioFilterSelection, items: MutableList<PortfolioListVM>
    ): List<PortfolioListVM>

    protected fun cacheOpenOrderViewModels(list: MutableList<PortfolioWithOpenOrderVM>) {
        list.forEach { cacheOpenOrderViewModel(it) }
    }

    protected fun cacheOpenOrderViewModel(portfolioWithOpenOrderVM: PortfolioWithOpenOrderVM) {
        // Keyed by the row's bolt id, so a later view model with the same id replaces the earlier one.
        openOrderViewModels[portfolioWithOpenOrderVM.portfolioListItemVM.boltId] = portfolioWithOpenOrderVM
    }

    protected fun showLoading() {
        loadingState.value = true
    }

    private fun hideLoading() {
        loadingState.value = false
    }

    private fun extractItems(listVM: PositionListVM): List<PortfolioListVM> {
        val holdings = listVM.vmHost
        // Any other host yields no rows, so filterItems then gets an empty list.
        return if (holdings is PositionListSuccessVM) {
            mergeWithOpenOrders(holdings.positionListItems)
        } else {
            listOf()
        }
    }

    private fun currentItems(): List<PortfolioListVM> {
        return extractItems(unfilteredState)
    }

    fun applyFilter(portfolioFilter: PortfolioFilterSelection) {
        currentFilter = portfolioFilter

        val items = mutableListOf<PortfolioListVM>().apply {
            // Starts from the last unfiltered list, not from one an earlier applyFilter narrowed.
            // Only POSITION_WITH_ORDER rows reach filterItems.
            currentItems().forEach {
                if (it.type == PositionsRowType.POSITION_WITH_ORDER) add(it)
            }
        }

        val filteredItems = filterItems(currentFilter, items)
        publishItems(filteredItems)
    }

    /**
     * Each emission of the manager's flow is mapped; the check compares with a default-constructed
     * ErrorState, so an error built with other arguments passes through unchanged.
     */
    fun observeUiState(): Flow<OrderListUiState> = portfolioUiStateManager.observeUiState().map {
        // with items already listed, report the default error state in the top bar instead
        if (it == OrderListUiState.ErrorState() && itemCount > 0) {
            // Set before the mapped state is emitted, so the top-bar message is in place when the
            // placement changes.
            errorMessageState.value = createErrorState()
            OrderListUiState.ErrorState(placement = ErrorPlacement.TOP_BAR)
        } else it
    }

    protected fun startLiveUpdates() {
        launchInLifecycle { portfolioUiStateManager.startLiveUpdates() }
    }

    private suspend fun fetchHoldings() {
        portfolioUiStateManager.fetchHoldings()
    }

    private suspend fun fetchPositions() {
        portfolioUiStateManager.fetchPositions()
    }

    private fun startPriceUpdates() {
        launchInLifecycle { portfolioUiStateManager.startPriceUpdates() }
    }

    private fun createErrorState(): PortfolioErrorState {
        return PortfolioErrorState(
            context.getString(StringResources.unableGettingLivePrices),
            context.getString(StringResources.refresh).uppercase()
        )
    }

    private suspend fun fetchOrders() {
        portfolioUiStateManager.fetchOrders()
    }

    private suspend fun fetchFunds() {
        portfolioUiStateManager.fetchFunds()
    }

    fun clearErrorMessage() {
        errorMessageState.value = null
    }

    private fun updateItemCount(items: MutableList<PortfolioListVM>) {
        itemCount = items.size
    }

    private fun mergeWithOpenOrders(items: List<PortfolioListVM>): List<PortfolioListVM> {
        val newList = mutableListOf<PortfolioListVM>()
        // Example: rows [A plain, B open-order id 7, C open-order id 9] with only id 7 cached give
        // [A, cached 7]; C is dropped, and plain rows keep their place.
        for (item in items) {
            if (item is PortfolioWithOpenOrderVM) {
                openOrderViewModels[item.portfolioListItemVM.boltId]?.let { newList.add(it) }
            } else {
                newList.add(item)
            }
        }
        return newList
    }

    private fun publishItems(items: List<PortfolioListVM>) {
        holdingsState.value = PositionListVM(PositionListSuccessVM(items))
    }

    /**
     * Price updates start on every call, and the count is stored before branching, so an empty
     * load sets itemCount to 0.
     */
    protected suspend fun loadInitialItems(items: MutableList<PortfolioListVM>) {
        startPriceUpdates()
        updateItemCount(items)

        if (items.isEmpty()) {
            fetchOrders()

        } else {
            fetchHoldings()
            // Publishing must come before the snapshot, because unfilteredState copies whatever
            // holdingsState holds at that moment.
            publishItems(items)
            unfilteredState = holdingsState.value
        }
    }

    /**
     * Unlike loadInitialItems, this clears the loading flag before fetching and leaves the
     * published list and snapshot alone.
     */
    protected suspend fun reloadPositions() {
        startPriceUpdates()
        hideLoading()
        fetchPositions()

    }

    protected suspend fun reloadFunds() {
        startPriceUpdates()
        hideLoading()
        fetchFunds()
    }

    override fun onCleared() {
        super.onCleared()
        // Resets the shared filter store when this view model is cleared, so its selection does
        // not carry over to a later instance.
        portfolioSortManager.resetFilter()
    }
}
