package zennovio.modifyorders.ui

import android.app.Application
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import ape.network.ApiRequestFactory
import app.dashboard.RouteState
import app.navigation.route.BuySellRoute
import app.navigation.route.Route
import app.order.BuilderFactory
import app.order.ModifyOrdersViewModel
import app.order.OrderModeProvider
import app.order.modify.BracketOrderDataTransformer
import app.order.modify.CoverOrderDataTransformer
import app.order.modify.ModifyOrderDataTransformerProvider
import app.order.modify.RegularOrderDataTransformer
import app.order.modify.StopLossOrderDataTransformer
import app.order.modify.UnknownOrderDataTransformer
import app.orderbook.OrderBookChain
import app.orderbook.OrderBookDb
import app.orders.OrderStatsViewModel
import app.portfolio.ui.portfolioGraph
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import com.valdano.veldevia.orders.data.OrdersRepository
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mapping.OrderGateway
import network.LiveChain
import network.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.testing.ViewModelTestActivity
import ui.testing.composeRuleChain

/**
 * Modify and cancel: a resting limit order's modify sheet, the portfolio graph's
 * ModifyOrdersRoute (where a pending order's row leads), opens the order form on that order, or
 * cancels it through its confirmation dialog; the order book then shows it cancelled.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@RunWith(RobolectricTestRunner::class)
class ModifyOrdersJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val rules = composeRuleChain(ModifyActivity::class.java)
    private val compose = rules.first
    private val live = LiveChain(context)
    private val orderBook = OrderBookDb()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(orderBook).around(live).around(rules.second)

    private lateinit var book: OrderBookChain
    private lateinit var orderId: String
    private lateinit var nav: NavHostController

    @Before
    fun openTheSheetOfARestingLimitBuy() {
        book = OrderBookChain(context, orderBook.db)
        orderId = book.place("ELTR-NSE", quantity = 2, priceType = "LIMIT", limitPrice = 350_000L)
        book.syncUntilListed(orderId)

        val gateway = OrderGateway(OrdersRepository(ApiRequestFactory(context)))
        val transformers = ModifyOrderDataTransformerProvider(BracketOrderDataTransformer(), CoverOrderDataTransformer(),
            RegularOrderDataTransformer(), StopLossOrderDataTransformer(), UnknownOrderDataTransformer())
        compose.activity.modify = object : ModifyOrdersViewModel.AssistedFactory {
            override fun create(orderId: String) = live.keep(
                BuilderFactory.create(book.repository, transformers, book.sync, OrderStatsViewModel(gateway, live.sessionHelper), orderId))
        }
        compose.setContent {
            val sheets = rememberBottomSheetNavigator()
            nav = rememberNavController(sheets)
            ModalBottomSheetLayout(sheets) {
                NavHost(nav, startDestination = "start") {
                    composable("start") {}
                    portfolioGraph(nav, RouteState("start"))
                    composable(BuySellRoute.routeTemplate) {}
                }
            }
        }
        compose.runOnIdle { nav.navigate(Route.PortfolioRoute.ModifyOrdersRoute.withOrder(orderId)) }
        settle { has("ELTRASOFT SYSTEMS") && has("MODIFY") }
    }

    /**
     * The sheet animates in on Compose's clock, and the view model's order and events reach it
     * through the main looper: advance both, and recompose, until [done] holds (20 s at most).
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            compose.mainClock.advanceTimeBy(100)
            idleUntil { true }
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun has(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun modifyOpensTheOrderFormOnTheOrder() {
        compose.onNodeWithText("MODIFY").performClick()
        settle { nav.currentDestination?.route == BuySellRoute.routeTemplate }
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(orderId, args.getString("orderId"))
        assertEquals("Modify", args.getString("placeOrderContext"))
        assertEquals("350000", args.getString("limitPrice"))
    }

    @Test
    fun modifyCarriesTheOrdersValidityToTheOrderForm() {
        compose.onNodeWithText("MODIFY").performClick()
        settle { nav.currentDestination?.route == BuySellRoute.routeTemplate }
        assertEquals("DAY", nav.currentBackStackEntry!!.arguments!!.getString("validity"))
    }

    @Test
    fun cancelAsksThenCancelsTheOrder() {
        compose.onNodeWithText("CANCEL ORDER").performClick()
        settle { has("Are you sure you want to cancel this order?") }
        compose.onNode(hasText("CANCEL ORDER") and hasAnyAncestor(isDialog())).performClick()
        settle { runBlocking { book.repository.observeOrderById(orderId).first() }?.orderStatus == "CANCELLED" }
        settle { nav.currentDestination?.route == "start" }
    }

    class ModifyActivity : ViewModelTestActivity() {
        lateinit var modify: ModifyOrdersViewModel.AssistedFactory
        private val viewModelEntry = super.generatedComponent() as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint

        private val component = object : OrderModeProvider, GeneratedComponent,
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint by viewModelEntry {
            override val requestMode get() = modify
        }

        override fun generatedComponent(): Any = component
    }
}
