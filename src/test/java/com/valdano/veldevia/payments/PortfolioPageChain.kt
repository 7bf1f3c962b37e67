package com.valdano.veldevia.payments

import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasText
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.bolt.subscription.BoltSubscriptionProvider
import app.bolt.subscription.SubscriptionStore
import app.format2.PortfolioFilterStore
import app.funds.FundsRepositoryAdapter
import app.funds.data.FundsNetworkSource
import app.funds.data.FundsRepositoryImpl
import com.valdano.database.AppDatabase
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.payments.fundsin.repository.impl.FundsRepository
import com.valdano.veldevia.payments.fundsin.repository.impl.PaymentsRepository
import network.LiveChain
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import portfolio.PortfolioUiStateManager
import portfolio.profitloss.PortfolioProfitLossDataTransformer
import resources.ResourceProvider
import ui.testing.ViewModelTestActivity
import ui.testing.composeRuleChain

/**
 * The portfolio pager's page set-up that the holdings and positions page tests share, as one
 * rule: the test activity's compose rule on the live-data chain, an in-memory database, the
 * page-wide pieces the DI component shares (filters, analytics, P&L transformer, funds, tab load
 * state, the pager's live subscription), the sort strip's view models, and the clean-up of the
 * IO-scope work the pages start.
 */
class PortfolioPageChain : TestRule {
    val context = ApplicationProvider.getApplicationContext<Application>()
    private val rules = composeRuleChain(ViewModelTestActivity::class.java)
    val compose = rules.first
    val live = LiveChain(context)
    val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val work = IoScopeWork()

    val analytics = AnalyticsManager()
    val filters = PortfolioFilterStore()
    val transformer = PortfolioProfitLossDataTransformer()
    val openOrders = openOrdersTransformer(context)
    val funds = FundsRepositoryImpl(FundsNetworkSource(FundsRepositoryAdapter(PaymentsRepository(context, FundsRepository(context)))))

    /** The tab's load state: made when the live chain is up. */
    fun uiState() = PortfolioUiStateManager(live.bolt)

    fun subscriptionHandler() =
        BoltViewPagerSubscriptionHandler(BoltSubscriptionProvider(live.bolt, SubscriptionStore(), live.sessionHandler), live.sessionHandler)

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(live).around(rules.second).around(object : ExternalResource() {
            override fun after() {
                // The tab's load state keeps watching the live socket for the component's life.
                work.cancel()
                db.close()
            }
        }).apply(base, description)

    /** A page's view model, kept by the live chain, with the resources the DI component injects. */
    fun <T : BaseViewModel> keep(viewModel: T): T =
        live.keep(viewModel).also { it.resourceProvider = ResourceProvider(context) }

    /** Shows [page] as the pager composes it, with the sort strip's view models to hand. */
    fun show(page: @Composable () -> Unit) {
        compose.activity.viewModels = portfolioStripViewModels(context, filters, analytics) { keep(it) }
        // The page's loaders animate without end, so the clock is moved by hand: each check first
        // advances it one step.
        compose.mainClock.autoAdvance = false
        compose.setContent(page)
    }

    fun shows(text: String): Boolean {
        compose.mainClock.advanceTimeBy(50)
        return compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }
}
