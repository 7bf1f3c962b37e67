package orders.ui

import android.app.Application
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import app.dashboard.RouteState
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import app.handlers.BracketOrderDetailsDataTransformerImpl
import app.handlers.CoverOrderDetailsDataTransformerImpl
import app.handlers.DefaultRequestHandler
import app.handlers.OrderBookDetailsMapper
import app.handlers.OrderDetailsDataTransformerSelectorImpl
import app.handlers.RegularOrderDetailsDataTransformerImpl
import app.navigation.route.Route
import app.order.error.OrderErrorLocalizer
import app.orderbook.OrderBookChain
import app.orderbook.OrderBookDb
import app.orderbook.timeline.OrderBookBracketTimelineMapper
import app.orderbook.timeline.OrderBookResponseMapper
import app.orderbook.timeline.OrderBookTimelineMapper
import app.orderbook.timeline.OrderDetailsResponseMapper
import app.orderbook.timeline.OrderDetailsTimelineHelper
import app.orders.mapping.ItemResponseMapper
import app.orders.mapping.OrderDetailsRowFactory
import app.orders.mapping.OrderDisplayMapper
import app.orders.mapping.OrderStatusColorMapper
import app.portfolio.ui.portfolioGraph
import com.valdano.veldevia.zennovio.ordersdetails.viewmodel.ZennoVioDetailsViewModel
import network.LiveChain
import network.adapters.GsonProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import portfolio.analytics.PortfolioAnalyticsTracker
import ui.testing.ViewModelTestActivity
import ui.testing.composeRuleChain

/**
 * Order details: an order placed at market and executed is synced into the order book;
 * the portfolio graph's order-details route shows its status, its details table and, opened, its
 * timeline; the support row opens the help pages.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@RunWith(RobolectricTestRunner::class)
class OrderDetailsJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val rules = composeRuleChain(ViewModelTestActivity::class.java)
    private val compose = rules.first
    private val live = LiveChain(context)

    private val orderBook = OrderBookDb()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(orderBook).around(live).around(rules.second)

    @Test
    fun anExecutedOrderShowsItsStatusTableAndTimeline() {
        val book = OrderBookChain(context, orderBook.db)
        val (store, repository, sync) = Triple(book.store, book.repository, book.sync)
        val orderId = book.place("ELTR-NSE", quantity = 3)
        book.syncUntilListed(orderId)

        val text = OrderDisplayMapper(context, OrderErrorLocalizer(context, store, GsonProvider.getGson()))
        val helper = OrderDetailsTimelineHelper()
        fun <T> handler(build: (OrderStatusColorMapper, OrderDisplayMapper, OrderDetailsRowFactory, ItemResponseMapper) -> T) =
            build(OrderStatusColorMapper(), text, OrderDetailsRowFactory(context), ItemResponseMapper())
        val selector = OrderDetailsDataTransformerSelectorImpl(
            handler { c, t, r, s -> RegularOrderDetailsDataTransformerImpl(c, t, r, OrderDetailsResponseMapper(context, t, helper), s, context) },
            handler { c, t, r, s -> OrderBookDetailsMapper(c, t, r, OrderBookResponseMapper(context, t, helper), s, context) },
            handler { c, t, r, s -> CoverOrderDetailsDataTransformerImpl(c, t, r, OrderBookTimelineMapper(context, t, helper), s, context) },
            handler { c, t, r, s -> BracketOrderDetailsDataTransformerImpl(c, t, r, OrderBookBracketTimelineMapper(context, t, helper), s, context) },
            DefaultRequestHandler()
        )
        compose.activity.viewModels = mapOf(ZennoVioDetailsViewModel::class.java to { handle ->
            live.keep(ZennoVioDetailsViewModel(handle, repository, selector, sync, PortfolioAnalyticsTracker(AnalyticsManager())))
        })
        lateinit var nav: NavHostController
        compose.setContent {
            // The launcher's host: its graphs' sheet routes need the bottom-sheet navigator.
            val sheets = rememberBottomSheetNavigator()
            nav = rememberNavController(sheets)
            ModalBottomSheetLayout(sheets) {
                NavHost(nav, startDestination = "start") {
                    composable("start") {}
                    portfolioGraph(nav, RouteState("start"))
                    composable(Route.HelpRoute.FaqRoute.path) {}
                }
            }
        }
        compose.runOnIdle { nav.navigate(Route.PortfolioRoute.OrderDetailsRoute.withOrder(orderId)) }

        compose.waitUntil(20_000) { compose.onAllNodesWithText("Order successful").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Order details").assertExists()
        val page = compose.onNode(hasScrollAction())
        page.performScrollToNode(hasText("Order timeline"))
        compose.onNodeWithText("Order timeline").performClick()
        page.performScrollToNode(hasText("Order executed"))
        compose.onNodeWithText("Order placed with NSE").assertExists()

        page.performScrollToNode(hasText("FAQs"))
        compose.onNodeWithText("FAQs").performClick()
        compose.runOnIdle { assertEquals(Route.HelpRoute.FaqRoute.path, nav.currentDestination?.route) }
    }
}
