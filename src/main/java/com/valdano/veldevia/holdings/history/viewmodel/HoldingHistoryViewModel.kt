package com.valdano.veldevia.holdings.history.viewmodel

import portfolio.analytics2.PortfolioAnalytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.valdano.veldevia.positions.history.viewmodel.PositionsHistoryBaseViewModel
import holding.HoldingPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.positions3.PositionsSettings
import profitloss.PortfolioProfitLossPresenter
import app.query.QueryProvider
import app.holdings.repository.HoldingRepository
import bolt.session.BoltSessionHandler
import portfolio.transactions.Transaction
import app.trade.history.TradeHistoryVM

class HoldingHistoryViewModel(
    savedStateHandle: SavedStateHandle,
    positionsProfitLossDataTransformer: PortfolioProfitLossPresenter,
    positionsConfig: PositionsSettings,
    unrealisedPLCalculator: BoltSessionHandler,
    private val holdingRepository: HoldingRepository,
    private val activityHistoryDataTransformer: QueryProvider,
    private val holdingsAnalyticsLogger: PortfolioAnalytics,
) : PositionsHistoryBaseViewModel(
    savedStateHandle = savedStateHandle,
    positionsProfitLossDataTransformer = positionsProfitLossDataTransformer,
    unrealisedPLCalculator = unrealisedPLCalculator,
    positionsConfig = positionsConfig,
) {

    /**
     * Runs before holdingsSource below is assigned, so logScreenView may use only inherited state
     * such as refId.
     */
    init {
        logScreenView()
    }

    /**
     * Pager needs a new PagingSource per generation. invalidate() on this factory drops every
     * source it made, and Pager then asks for a new one.
     */
    private val holdingsSource = InvalidatingPagingSourceFactory {
        HoldingPagingSource(
            holdingRepository = holdingRepository,
            ppRefId = refId,
            pageSize = configInterval,
        )
    }

    /**
     * cachedIn comes before map, so raw Transactions are cached and transform runs again for each
     * new collector. PagingConfig's default initial load is three pages, e.g. configInterval 20
     * loads 60 first.
     */
    private val activityHistoryFlow: Flow<PagingData<TradeHistoryVM>> by lazy {
        Pager(
            config = PagingConfig(
                pageSize = configInterval,
            ),
            pagingSourceFactory = { holdingsSource.invoke() },
        )
            .flow
            .cachedIn(viewModelScope)
            .map { pagingData: PagingData<Transaction> ->
                pagingData.map { activityHistoryDataTransformer.provideDao(it) }
            }
    }

    /**
     * Always returns the same lazy flow, so all collectors share one cached Pager.
     */
    override val positionItems: Flow<PagingData<TradeHistoryVM>> get() = activityHistoryFlow

    private fun logScreenView() {
        holdingsAnalyticsLogger.trackEntryHistoryLoaded(refId)
    }
}
