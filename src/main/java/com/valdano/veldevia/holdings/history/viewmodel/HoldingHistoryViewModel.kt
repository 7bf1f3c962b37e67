/*
 * Pages one holding's transaction history for the screen managed by the base view model. An
 * InvalidatingPagingSourceFactory builds HoldingPagingSource over a wrapped repository, and a
 * Pager drives it with configInterval as its page size. Each Transaction is mapped to
 * TradeHistoryVM through the QueryProvider and exposed as positionItems. The wrapper raises a
 * loader flag for the duration of every page fetch. Login state is derived from the session's
 * login flow, and construction logs a history-loaded event for refId.
 */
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import app.positions3.PositionsSettings
import profitloss.PortfolioProfitLossPresenter
import app.query.QueryProvider
import app.holdings.repository.HoldingRepository
import bolt.session.BoltSessionHandler
import portfolio.transactions.Transaction
import app.trade.history.TradeHistoryVM
import com.valdano.veldevia.core.network.response.BaseResponse
import portfolio.transactions.TransactionListResponse
import session.SessionHelper

class HoldingHistoryViewModel(
    savedStateHandle: SavedStateHandle,
    positionsProfitLossDataTransformer: PortfolioProfitLossPresenter,
    positionsConfig: PositionsSettings,
    unrealisedPLCalculator: BoltSessionHandler,
    private val holdingRepository: HoldingRepository,
    private val activityHistoryDataTransformer: QueryProvider,
    private val holdingsAnalyticsLogger: PortfolioAnalytics,
    private val userSession: SessionHelper,
) : PositionsHistoryBaseViewModel(
    savedStateHandle = savedStateHandle,
    positionsProfitLossDataTransformer = positionsProfitLossDataTransformer,
    unrealisedPLCalculator = unrealisedPLCalculator,
    positionsConfig = positionsConfig,
) {

    /**
     * Runs before the property initializers below, which is fine because logScreenView only reads
     * refId from the base and the logger held by the constructor.
     */
    init {
        logScreenView()
    }

    /** Whether a user is signed in, read again on every login state change; false until first read. */
    val isUserLoggedIn: StateFlow<Boolean> = userSession.loginStateFlow()
        .map { userSession.isSessionValid() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val loaderState = MutableStateFlow(false)

    /** True while a page of this holding's history is being fetched. */
    val communicateLoader: StateFlow<Boolean> = loaderState.asStateFlow()

    /** The repository as the paging source calls it, raising the loader flag around each page fetch. */
    private val pageFetcher = object : HoldingRepository by holdingRepository {
        // All other repository members forward to holdingRepository through delegation; only this
        // fetch is intercepted.
        override suspend fun fetchHoldings(ppRefId: String, pointer: String, limit: Int): BaseResponse.Outcome<TransactionListResponse> {
            loaderState.value = true
            try {
                return holdingRepository.fetchHoldings(ppRefId, pointer, limit)
            } finally {
                // finally clears the flag even when the fetch throws or the coroutine is
                // cancelled, so the loader cannot stay on.
                loaderState.value = false
            }
        }
    }

    /**
     * Each invoke builds a new source and remembers it, so invalidating the factory invalidates
     * every source it made. The Pager then asks for a fresh one.
     */
    private val holdingsSource = InvalidatingPagingSourceFactory {
        HoldingPagingSource(
            holdingRepository = pageFetcher,
            ppRefId = refId,
            pageSize = configInterval,
        )
    }

    /**
     * Built on first access and then reused, so every reader of positionItems shares one Pager.
     * cachedIn comes before map, so the cache holds Transaction pages and the conversion to
     * TradeHistoryVM runs again for each collector.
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
     * The getter returns the same lazy flow on every read.
     */
    override val positionItems: Flow<PagingData<TradeHistoryVM>> get() = activityHistoryFlow

    private fun logScreenView() {
        holdingsAnalyticsLogger.trackEntryHistoryLoaded(refId)
    }
}
