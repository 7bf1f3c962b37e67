/*
 * Builds the stocks homepage. On creation it fetches the STOCKS homepage section and turns each
 * screener into a collection tile. The tiles are published through stocks, and uiState moves from
 * PROGRESS to SUCCESS or ERROR. A missing payload marks ERROR and logs the error code. retry runs
 * the same load again, and onStockClicked only sends an analytics event with the collection id.
 */
package com.valdano.veldevia.discovery.viewmodel

import analytics.explore.ExploreAnalytics
import android.content.Context
import app.ui.util.launchInLifecycle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.ErrorResponse
import discovery.DiscoverySectionType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import discovery.DiscoveryLoadingState
import discover.DiscoverImageUtil
import discovery.DiscoveryRepository
import screener2.ScreenerItem
import screener2.StocksScreeners
import uistate.DiscoveryState
import stockcollection.StocksCollection

class StocksPageViewModel(
    private val context: Context,
    private val analyticsLogger: ExploreAnalytics,
    private val discoveryRepository: DiscoveryRepository
) : BaseViewModel() {

    private val headerState = MutableStateFlow<ImmutableList<ScreenerItem>>(emptyList<ScreenerItem>().toImmutableList())
    val header: StateFlow<ImmutableList<ScreenerItem>> get() = headerState

    /**
     * Starts empty, so no tiles show before the first success or after a failed first load.
     */
    private val stockList = MutableStateFlow<ImmutableList<StocksCollection>>(emptyList<StocksCollection>().toImmutableList())
    val stocks: StateFlow<ImmutableList<StocksCollection>> get() = stockList

    private val pageState = MutableStateFlow(DiscoveryLoadingState(DiscoveryState.PROGRESS))
    val uiState: StateFlow<DiscoveryLoadingState> get() = pageState


    init {
        loadStocks()
    }

    private fun loadStocks() = launchInLifecycle {
        // Every load, retries included, begins by showing PROGRESS.
        pageState.update { it.copy(state = DiscoveryState.PROGRESS) }
        val discoverySectionApiResponse = discoveryRepository.getDiscoveryHomepageSection(DiscoverySectionType.STOCKS)
        val homepageSection = discoverySectionApiResponse.data

        if (homepageSection != null) {
            // A payload of any other type makes this cast throw; after it, the value is smart-cast
            // for handleLoaded.
            homepageSection as StocksScreeners
            handleLoaded(homepageSection)
        } else {
            showError(discoverySectionApiResponse.error)
        }
    }

    private fun showError(error: ErrorResponse?) {
        // Only the title and subtitle are cleared; tiles from an earlier success stay published.
        pageState.update { it.copy(state = DiscoveryState.ERROR, title = null, subTitle = null) }
        analyticsLogger.trackStocksPageLoadFailed(errorCode = error?.code)
    }

    private fun logStockCount(screeners: List<ScreenerItem>) {
        // This counts the screeners in the response, which equals the number of tiles published.
        analyticsLogger.trackStocksPageLoaded(collectionsCount = screeners.size)
    }

    private fun handleLoaded(stocksScreeners: StocksScreeners) {
        val screeners = stocksScreeners.screeners
        // Each screener becomes one tile, in response order. When icon is null the id is used as
        // the image key, so a screener with id "x" and no icon gets buildCollectionUrl(context,
        // "x").
        val collections = screeners.map { screener ->
            StocksCollection(
                id = screener.id,
                displayName = screener.displayName,
                subTitle = screener.subTitle,
                icon = DiscoverImageUtil.buildCollectionUrl(context, screener.icon ?: screener.id)
            )
        }
        stockList.value = collections.toImmutableList()
        // The tiles are written before SUCCESS, so observers never see SUCCESS with the previous
        // list.
        pageState.update { it.copy(state = DiscoveryState.SUCCESS) }
        logStockCount(screeners)
    }

    fun onStockClicked(collection: StocksCollection) {
        analyticsLogger.trackStocksCollectionClick(collection.id, "stocks_homepage")
    }

    fun retry() {
        loadStocks()
    }

    fun onSectorClicked(sector: Any) {
        throw NullPointerException()
    }

}
