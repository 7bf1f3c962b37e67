package com.valdano.veldevia.zennovio.ui

import android.app.Application
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import app.bolt.subscription.BoltSubscriptionProvider
import app.bolt.subscription.SubscriptionStore
import app.dashboard.RouteState
import app.ape.pipeline.SingleZennoVioIpoDbHandler
import app.ape.pipeline.ZennoVioIpoAdapter
import app.callbacks2.ZennoVioInteractor
import app.ipo2.Bid
import app.ipo2.BidApplicationRequest
import app.orderbook.ui.DefaultOrderBookItemBuilder
import app.orderbook.ui.DefaultOrderBookListItemMapper
import app.orderbook.ui.DefaultOrderBookUiComponent
import app.orderbook.ui.DefaultOrderBookUiElements
import app.zennovio.ZennoVioSync
import com.valdano.veldevia.ipo.repository.IpoNetworkRepository
import com.valdano.veldevia.zennovio.viewModel.OrderBookIpoListViewModel
import orders.ipo.status.OrdersBookIpoStore
import app.navigation.route.Route
import app.options.OptionsProviderImpl
import app.orderbook.OrderBookChain
import app.orderbook.OrderBookDb
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import com.valdano.veldevia.zennovio.viewModel.OrderBookClosedListViewModel
import com.valdano.veldevia.zennovio.viewModel.OrderBookPendingListViewModel
import com.valdano.veldevia.zennovio.viewModel.ZennoVioTabViewModel
import fetching.BracketOrderTransformer
import fetching.CoverOrderTransformer
import fetching.DefaultFetcher
import fetching.OrderTransformerResolverImpl
import fetching.RegularOrderTransformer
import fetching.TriggerOrderTransformer
import fetching.ZennoVioUiElementsProviderImpl
import kotlinx.coroutines.runBlocking
import network.LiveChain
import network.adapters.GsonProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import portfolio.PortfolioUiStateManager
import portfolio.analytics.PortfolioAnalyticsTracker
import resources.ResourceProvider
import ui.testing.ViewModelTestActivity
import ui.testing.composeRuleChain
import viewmodel.BaseViewModelInjector

/**
 * The order book: the portfolio tab's orders page lists a pending order under Open and an
 * executed one under Closed, from the synced order book; a closed order opens its details route.
 * The IPO tab lists the user's IPO applications; a row opens its application's details page.
 */
@RunWith(RobolectricTestRunner::class)
class OrderBookListJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val rules = composeRuleChain(ViewModelTestActivity::class.java)
    private val compose = rules.first
    private val live = LiveChain(context)
    private val orderBook = OrderBookDb()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(orderBook).around(live).around(rules.second)

    private lateinit var book: OrderBookChain
    private lateinit var nav: NavHostController

    /** The portfolio tab's orders page, its view models built as the app's component builds them. */
    private fun showOrderBook() {
        val gson = GsonProvider.getGson()
        val tracker = PortfolioAnalyticsTracker(AnalyticsManager())
        val presenter = ZennoVioUiElementsProviderImpl(context)
        val rows = OrderTransformerResolverImpl(
            BracketOrderTransformer(context, presenter), CoverOrderTransformer(context, presenter), DefaultFetcher(),
            TriggerOrderTransformer(presenter), RegularOrderTransformer(presenter)
        )
        val pageState = PortfolioUiStateManager(live.bolt)
        fun <T : com.valdano.veldevia.common.model.viewmodel.BaseViewModel> kept(vm: T) =
            live.keep(BaseViewModelInjector.injectResourceProvider(vm, ResourceProvider(context)))
        val ipoStore = OrdersBookIpoStore(context)
        compose.activity.viewModels = mapOf(
            ZennoVioTabViewModel::class.java to { _ -> kept(ZennoVioTabViewModel(OptionsProviderImpl(), tracker, book.store)) },
            OrderBookPendingListViewModel::class.java to { _ ->
                val handler = BoltViewPagerSubscriptionHandler(BoltSubscriptionProvider(live.bolt, SubscriptionStore(), live.sessionHandler), live.sessionHandler)
                kept(OrderBookPendingListViewModel(book.repository, tracker, rows, book.sync, handler, pageState, book.store, gson))
            },
            OrderBookClosedListViewModel::class.java to { _ -> kept(OrderBookClosedListViewModel(book.repository, tracker, rows, book.sync, pageState, book.store, gson)) },
            OrderBookIpoListViewModel::class.java to { _ ->
                val ipoRows = DefaultOrderBookUiComponent(DefaultOrderBookItemBuilder(DefaultOrderBookUiElements(context, book.serverTime)))
                val ipoSync = ZennoVioInteractor(book.repository,
                    ZennoVioSync(ipoStore, ZennoVioIpoAdapter(SingleZennoVioIpoDbHandler(book.repository, DefaultOrderBookListItemMapper()))), ipoStore)
                kept(OrderBookIpoListViewModel(book.repository, ipoRows, ipoSync, pageState, book.store, gson))
            },
        )
        compose.setContent {
            nav = rememberNavController()
            val portfolioPager = rememberPagerState { 1 }
            NavHost(nav, startDestination = "orders") {
                composable("orders") { OrdersListScreen(nav, RouteState("orders"), 0, portfolioPager) {} }
                composable(Route.PortfolioRoute.OrderDetailsRoute.path) {}
                composable(Route.IpoRoute.IpoApplicationDetailsRoute.path) {}
            }
        }
    }

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun pendingAndExecutedOrdersAreListedUnderTheirTabs() {
        book = OrderBookChain(context, orderBook.db)
        val pending = book.place("ELTR-NSE", amo = true)
        val executed = book.place("CALO-NSE")
        book.syncUntilListed(pending, executed)
        showOrderBook()

        waitForText("Eltrasoft Systems")
        compose.onNodeWithText("Calora Foods").assertDoesNotExist()

        compose.onNodeWithText("Closed").performClick()
        waitForText("Calora Foods")
        compose.onNodeWithText("Calora Foods").performClick()
        compose.runOnIdle {
            assertEquals(Route.PortfolioRoute.OrderDetailsRoute.path, nav.currentDestination?.route)
            assertEquals(executed, nav.currentBackStackEntry?.arguments?.getString("orderId"))
        }
    }

    /** An IPO application is fetched into the IPO tab, and its open application's row opens its application page. */
    @Test
    fun anIpoApplicationIsListedUnderTheIpoTab() {
        book = OrderBookChain(context, orderBook.db)
        val applied = runBlocking {
            IpoNetworkRepository(context).applyBid(
                BidApplicationRequest("PXRIND", "", "asha@okaxis", listOf(Bid(1, null, true, null)), null), "IPO-ZEPH"
            ).data!!.applicationNumber
        }
        showOrderBook()

        compose.onNodeWithText("IPO").performClick()
        waitForText("Zephyra Biotech")
        compose.onNodeWithText("1 Lot @ Cut-off", substring = true).assertExists()
        compose.onNodeWithText("Zephyra Biotech").performClick()
        compose.runOnIdle {
            assertEquals(Route.IpoRoute.IpoApplicationDetailsRoute.path, nav.currentDestination?.route)
            assertEquals(applied, nav.currentBackStackEntry?.arguments?.getString("orderId"))
            assertEquals("IPO-ZEPH", nav.currentBackStackEntry?.arguments?.getString("ppRefId"))
        }
    }

    /** Opening the orders page logs its section-loaded event under the "orders" section, as its other events are. */
    @Test
    fun theOrdersPageLogsItsSectionLoadedUnderOrders() {
        book = OrderBookChain(context, orderBook.db)
        showOrderBook()

        compose.runOnIdle {
            assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.startsWith("PORTFOLIO PORTFOLIO_SECTION_LOADED {sectionType=orders}") })
        }
    }
}
