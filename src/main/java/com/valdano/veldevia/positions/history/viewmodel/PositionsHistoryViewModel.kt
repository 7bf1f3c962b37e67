/*
 * Supplies the paged trade history for one position. A Pager gets a fresh source from a factory,
 * caches its pages in the view model's scope and maps each item through the query provider.
 * Identity and page size come from the base class, and creation logs a screen view.
 */
package com.valdano.veldevia.positions.history.viewmodel

import app.query.QueryProvider
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.flow.map
import app.store2.RemoteStore
import portfolio.analytics3.PortfolioSectionAnalytics
import app.positions3.PositionsSettings
import app.positions2.PositionsFetcher
import profitloss.PortfolioProfitLossPresenter
import bolt.session.BoltSessionHandler
import trading.Trade

internal class PositionsHistoryViewModel(
    savedStateHandle: SavedStateHandle,
    positionsProfitLossDataTransformer: PortfolioProfitLossPresenter,
    positionsConfig: PositionsSettings,
    unrealisedPLCalculator: BoltSessionHandler,
    private val positionsRepository: RemoteStore,
    private val activityHistoryDataTransformer: QueryProvider,
    private val positionsAnalyticsLogger: PortfolioSectionAnalytics,

) : PositionsHistoryBaseViewModel(savedStateHandle, positionsProfitLossDataTransformer, unrealisedPLCalculator, positionsConfig) {

    /**
     * Read once and passed unchanged to every PositionsFetcher the factory builds.
     */
    private val positionProductType: String = savedStateHandle.get<String>("positionProductType") ?: ""

    init {
        logScreenView()
    }

    /**
     * Each call builds a new PositionsFetcher; invalidating this factory invalidates the sources
     * it made, which prompts the Pager to reload.
     */
    private val pager = InvalidatingPagingSourceFactory({
        PositionsFetcher(
            positionsRepository = positionsRepository,
            ppRefId = refId,
            productType = positionProductType,
            pageSize = configInterval,
        )
    })

    /**
     * Built on the first read of positionItems. Caching happens before mapping, so each collector
     * maps the cached pages itself. Every item must be a Trade, or the cast throws
     * ClassCastException.
     */
    private val pagingData by lazy {
        Pager(PagingConfig(
            configInterval
        )
        ) {
            pager()
        }.flow.cachedIn(viewModelScope).map { data ->
            data.map {
                activityHistoryDataTransformer.provideRepository(it as Trade)
            }
        }
    }

    private fun logScreenView() {
        positionsAnalyticsLogger.trackEntryHistoryLoaded(refId)
    }


    override val positionItems get() = pagingData
}
