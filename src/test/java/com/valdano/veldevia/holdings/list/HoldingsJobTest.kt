package com.valdano.veldevia.holdings.list

import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.dashboard.RouteState
import app.format2.HoldingsInstrumentResolver
import app.format2.PortfolioFilterStore
import app.format2.PortfolioSorter
import app.holdings.repository.HoldingsLocalStore
import app.holdings.repository.HoldingsRepositoryImpl
import app.orderbook.OrderBookChain
import bolt.session.UnrealisedPLCalculator
import com.google.gson.Gson
import com.valdano.database.AppDatabase
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import com.valdano.veldevia.holdings.list.repository.HoldingsNetworkRepository
import com.valdano.veldevia.holdings.list.ui.HoldingsScreen
import com.valdano.veldevia.holdings.list.viewmodel.HoldingsListViewModel
import com.valdano.veldevia.holdings.list.viewmodel.HoldingsPLViewModel
import com.valdano.veldevia.payments.IoScopeWork
import com.valdano.veldevia.payments.openOrdersTransformer
import com.valdano.veldevia.payments.portfolioStripViewModels
import com.valdano.veldevia.payments.fundsin.repository.impl.FundsRepository
import com.valdano.veldevia.payments.fundsin.repository.impl.PaymentsRepository
import holdings.HoldingsPreferences
import holdings.sync.HoldingsRepositoryImpl as HoldingsSync
import holdings.view.HoldingsDataMapper
import holdings.view.PortfolioTitlesTransformer
import network.LiveChain
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import portfolio.PortfolioUiStateManager
import portfolio.analytics2.PortfolioAnalytics
import portfolio.mapper.PortfolioItemMapper
import portfolio.profitloss.PortfolioProfitLossDataTransformer
import portfolio.profitloss.PortfolioSummaryMapper
import processor.NoOpHoldingsResponseProcessor
import profitloss.PortfolioProfitLossPresenter
import resources.ResourceProvider
import ui.testing.ViewModelTestActivity
import ui.testing.composeRuleChain
import app.funds.FundsRepositoryAdapter
import app.funds.data.FundsNetworkSource
import app.funds.data.FundsRepositoryImpl
import app.bolt.subscription.BoltSubscriptionProvider
import app.bolt.subscription.SubscriptionStore

/**
 * Holdings (job 64): the portfolio pager's holdings page syncs the account's holdings from the
 * backend and lists each one with its quantity and invested amount, below the P&L card and the
 * sort strip, as the pager composes it.
 */
@RunWith(RobolectricTestRunner::class)
class HoldingsJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val rules = composeRuleChain(ViewModelTestActivity::class.java)
    private val compose = rules.first
    private val live = LiveChain(context)

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(live).around(rules.second)

    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val work = IoScopeWork()

    @After
    fun close() {
        // The tab's load state keeps watching the live socket for the component's life.
        work.cancel()
        db.close()
    }

    @Test
    fun theHoldingsPageListsTheSyncedHoldings() {
        val analytics = AnalyticsManager()
        val preferences = HoldingsPreferences(context)
        val holdings = HoldingsRepositoryImpl(HoldingsNetworkRepository(context), preferences, HoldingsLocalStore(), NoOpHoldingsResponseProcessor())
        val calculator = UnrealisedPLCalculator()
        val filters = PortfolioFilterStore()
        val uiState = PortfolioUiStateManager(live.bolt)
        val transformer = PortfolioProfitLossDataTransformer()
        val openOrders = openOrdersTransformer(context)
        val list = HoldingsListViewModel(
            HoldingsSync(holdings, NoOpHoldingsResponseProcessor(), preferences), PortfolioSorter(), transformer,
            PortfolioItemMapper(openOrders, HoldingsDataMapper(HoldingsInstrumentResolver(), PortfolioProfitLossPresenter(context, transformer), transformer, PortfolioTitlesTransformer(context), preferences)),
            OrderBookChain(context, db).repository, holdings, calculator, PortfolioAnalytics(analytics), preferences, Gson(), context, uiState, filters
        ).withResources()
        val pl = HoldingsPLViewModel(
            holdings, PortfolioSummaryMapper(context, PortfolioProfitLossDataTransformer()), HoldingsInstrumentResolver(), calculator,
            FundsRepositoryImpl(FundsNetworkSource(FundsRepositoryAdapter(PaymentsRepository(context, FundsRepository(context))))), HoldingsInstrumentResolver(),
            BoltViewPagerSubscriptionHandler(BoltSubscriptionProvider(live.bolt, SubscriptionStore(), live.sessionHandler), live.sessionHandler), context, preferences
        ).withResources()
        compose.activity.viewModels = portfolioStripViewModels(context, filters, analytics) { it.withResources() }
        // The page's loaders animate without end, so the clock is moved by hand: each check first
        // advances it one step.
        compose.mainClock.autoAdvance = false
        compose.setContent { HoldingsScreen(rememberNavController(), RouteState("portfolio"), pl, list) }

        // The seeded account holds 12 Eltrasoft Systems at 3,410.50 and 20 Calora Foods at 2,301.00.
        compose.waitUntil(20_000) { shows("Eltrasoft Systems") && shows("Calora Foods") }
        assertTrue(shows("Qty: 12  |  Invt: 40,926.00"))
        assertTrue(shows("Qty: 20  |  Invt: 46,020.00"))
    }

    private fun shows(text: String): Boolean {
        compose.mainClock.advanceTimeBy(50)
        return compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun <T : com.valdano.veldevia.common.model.viewmodel.BaseViewModel> T.withResources(): T =
        live.keep(this).also { it.resourceProvider = ResourceProvider(context) }
}
