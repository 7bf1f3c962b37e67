package com.valdano.veldevia.holdings.list

import androidx.navigation.compose.rememberNavController
import app.dashboard.RouteState
import app.format2.HoldingsInstrumentResolver
import app.format2.PortfolioSorter
import app.holdings.repository.HoldingsLocalStore
import app.holdings.repository.HoldingsRepositoryImpl
import app.orderbook.OrderBookChain
import bolt.session.UnrealisedPLCalculator
import com.google.gson.Gson
import com.valdano.veldevia.holdings.list.repository.HoldingsNetworkRepository
import com.valdano.veldevia.holdings.list.ui.HoldingsScreen
import com.valdano.veldevia.holdings.list.viewmodel.HoldingsListViewModel
import com.valdano.veldevia.holdings.list.viewmodel.HoldingsPLViewModel
import com.valdano.veldevia.payments.PortfolioPageChain
import holdings.HoldingsPreferences
import holdings.sync.HoldingsRepositoryImpl as HoldingsSync
import holdings.sync.SyncListener
import holdings.view.HoldingsDataMapper
import holdings.view.PortfolioTitlesTransformer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import portfolio.analytics2.PortfolioAnalytics
import portfolio.mapper.PortfolioItemMapper
import portfolio.profitloss.PortfolioProfitLossDataTransformer
import portfolio.profitloss.PortfolioSummaryMapper
import processor.NoOpHoldingsResponseProcessor
import profitloss.PortfolioProfitLossPresenter

/**
 * Holdings: the portfolio pager's holdings page syncs the account's holdings from the
 * backend and lists each one with its quantity and invested amount, below the P&L card and the
 * sort strip, as the pager composes it.
 */
@RunWith(RobolectricTestRunner::class)
class HoldingsJobTest {
    @get:Rule
    val page = PortfolioPageChain()

    @Test
    fun theHoldingsPageListsTheSyncedHoldings() {
        val context = page.context
        val preferences = HoldingsPreferences(context)
        val holdings = HoldingsRepositoryImpl(HoldingsNetworkRepository(context), preferences, HoldingsLocalStore(), NoOpHoldingsResponseProcessor())
        val calculator = UnrealisedPLCalculator()
        val list = page.keep(HoldingsListViewModel(
            HoldingsSync(holdings, NoOpHoldingsResponseProcessor(), preferences), PortfolioSorter(), page.transformer,
            PortfolioItemMapper(page.openOrders, HoldingsDataMapper(HoldingsInstrumentResolver(), PortfolioProfitLossPresenter(context, page.transformer), page.transformer, PortfolioTitlesTransformer(context), preferences)),
            OrderBookChain(context, page.db).repository, holdings, calculator, PortfolioAnalytics(page.analytics), preferences, Gson(), context, page.uiState(), page.filters
        ))
        val pl = page.keep(HoldingsPLViewModel(
            holdings, PortfolioSummaryMapper(context, PortfolioProfitLossDataTransformer()), HoldingsInstrumentResolver(), calculator,
            page.funds, HoldingsInstrumentResolver(), page.subscriptionHandler(), context, preferences
        ))
        page.show { HoldingsScreen(rememberNavController(), RouteState("portfolio"), pl, list) }

        // The seeded account holds 12 Eltrasoft Systems at 3,410.50 and 20 Calora Foods at 2,301.00.
        page.compose.waitUntil(20_000) { page.shows("Eltrasoft Systems") && page.shows("Calora Foods") }
        assertTrue(page.shows("Qty: 12  |  Invt: 40,926.00"))
        assertTrue(page.shows("Qty: 20  |  Invt: 46,020.00"))
        // The P&L card: the returns in rupees, then as a percentage.
        page.compose.waitUntil(20_000) { pl.holdingsUiFlow.value.secondaryTitle.title.isNotEmpty() }
        assertTrue(pl.holdingsUiFlow.value.primaryTitle.title.contains("₹"))
        assertTrue(pl.holdingsUiFlow.value.secondaryTitle.title.matches(Regex("[+-]?[0-9.,]+%")))
    }

    @Test
    fun aListenerToldOfTheSyncReadsTheStoredHoldings() {
        val preferences = HoldingsPreferences(page.context)
        val holdings = HoldingsRepositoryImpl(HoldingsNetworkRepository(page.context), preferences, HoldingsLocalStore(), NoOpHoldingsResponseProcessor())
        var stored = -1
        runBlocking {
            HoldingsSync(holdings, NoOpHoldingsResponseProcessor(), preferences).refresh(object : SyncListener {
                override suspend fun onHoldingsSynced() { stored = holdings.holdings().first().size }
                override suspend fun onHoldingsFailed() {}
            })
        }
        // The seeded account's two holdings are stored by the time the listener hears of the sync.
        assertEquals(2, stored)
    }
}
