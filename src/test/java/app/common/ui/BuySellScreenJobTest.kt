package app.common.ui

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.orderform.ComplexOrderKind
import app.orderform.OrderSection
import app.orderform.OrderType
import java.util.Locale
import customkeyboard.ui.KeyBoardController
import customkeyboard.ui.LocalCustomKeyBoardController
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import ape.network.ApiRequestFactory
import app.ape.valuesets.DefaultValueSetProvider
import app.ape.valuesets.SuggestionsSelector
import app.ape.core.ThemeProvider
import app.callbacks.AnchorCallbackRouter
import app.delivery.OrderErrorMessages
import app.delivery.OrderErrorResolver
import app.order.error.OrderErrorLocalizer
import app.orderbook.OrderBookChain
import app.orderbook.OrderBookDb
import app.orders.MarketDepthSubscriber
import app.orders.MarketDepthViewModel
import app.orders.OrderArgs
import app.orders.OrderStatsViewModel
import app.orders.OrdersViewModel
import app.orders.TickSizeRounder
import app.vault.write.ChimeraNodeCreator
import app.vault.write.ChimeraWriteHandler
import app.vault.write.ChimeraWriteRepository
import com.valdano.configmanager.ChimeraConfigLoader
import com.valdano.configmanager.ConfigRepository
import com.valdano.configmanager.ConfigTaskExecutor
import com.valdano.configmanager.ConfigTaskRunner
import com.valdano.configmanager.ResponseTransformer
import com.valdano.configmanager.write.ChimeraWriteProcessorImpl
import com.valdano.veldevia.orders.data.OrdersRepository
import com.valdano.veldevia.orders.viewmodel.BuySellViewModel
import dagger.hilt.internal.GeneratedComponent
import killswitch.formatDecimal
import kotlinx.coroutines.runBlocking
import mapping.OrderGateway
import network.InMemoryChimeraKeyValueDao
import network.LiveChain
import network.idleUntil
import network.adapters.GsonProvider
import orderdialog.OrderDialogInfoFactory
import orders.bottomsheets.showConfirmDialog
import orders.config.OrdersConfigRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.ResourceProvider
import ui.testing.ViewModelTestActivity
import ui.testing.composeRuleChain
import veldevia.analytics.VeldeviaAnalyticsTracker
import viewmodel.BaseViewModelInjector

/**
 * Placing orders through the order form: a buy of 2 shares at market, sent from the form's button
 * with the order review off, is placed and the status page reports it; a group (bracket) order is
 * placed through its stop-loss and target fields; the margin row opens the charges sheet;
 * a modify sent from the form is reported done.
 */
@RunWith(RobolectricTestRunner::class)
class BuySellScreenJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val rules = composeRuleChain(FormActivity::class.java)
    private val compose = rules.first
    private val live = LiveChain(context)

    private val orderBook = OrderBookDb()
    private val book by lazy { OrderBookChain(context, orderBook.db) }

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(orderBook).around(live).around(rules.second)

    @Test
    fun aMarketBuyFromTheFormIsPlacedAndItsStatusShown() {
        val (viewModel, nav) = openForm()
        viewModel.updateQuantity("2")
        compose.onNodeWithText("BUY").performClick()

        compose.waitUntil(20_000) { compose.onAllNodesWithText("Order placed").fetchSemanticsNodes().isNotEmpty() }
        assertEquals("orderStatusScreen", nav.currentDestination?.route)
        assertEquals(2L, viewModel.isTargetFlow().value!!.qty)
    }

    /**
     * A group order is placed only through its stop-loss and target fields: with no stop-loss the
     * form refuses it; the take-profit switch adds the target row (a bracket order), and with both
     * prices typed into their fields the order is placed.
     */
    @Test
    fun bracketOrderIsPlacedThroughItsStopLossAndTargetFields() {
        val (viewModel, nav) = openForm()
        viewModel.selectOrderType(OrderType.GroupOrderMarket)
        viewModel.updateQuantity("2")
        compose.onNodeWithTag("test_tag_widget_book_profit").assertDoesNotExist()
        compose.onNodeWithText("BUY").performClick()
        compose.waitForIdle()
        assertEquals(null, viewModel.isTargetFlow().value)
        assertTrue(viewModel.errorFor(OrderSection.StopLoss).isNotEmpty())

        compose.onNode(isToggleable()).performScrollTo().performClick()
        val ltp = viewModel.marketPrice.value.price.toDouble()
        field("test_tag_widget_stop_loss").performTextInput(tick(ltp * 0.95))
        field("test_tag_widget_book_profit").performTextInput(tick(ltp * 1.05))
        compose.onNodeWithText("BUY").performClick()

        compose.waitUntil(20_000) { compose.onAllNodesWithText("Order placed").fetchSemanticsNodes().isNotEmpty() }
        assertEquals("orderStatusScreen", nav.currentDestination?.route)
        assertEquals(ComplexOrderKind.Bracket, viewModel.groupOrderMode.value)
        assertEquals(OrderType.GroupOrderMarket, viewModel.isTargetFlow().value!!.orderType)
    }

    /** A delivery order's order-type sheet offers the group orders, and a pick selects one. */
    @Test
    fun theOrderTypeSheetOffersTheGroupOrders() {
        val (viewModel, _) = openForm()
        compose.onNodeWithTag("test_tag_selection_order").performClick()
        compose.onNodeWithTag("test_tag_order_type_group_market").performClick()
        compose.waitForIdle()
        assertEquals(OrderType.GroupOrderMarket, viewModel.orderType.value)
    }

    /** The review of a group limit order shows the typed limit price, not the last price. */
    @Test
    fun theReviewOfAGroupLimitOrderShowsItsLimitPrice() {
        val (viewModel, nav) = openForm()
        viewModel.selectOrderType(OrderType.GroupOrderLimit)
        viewModel.updateLimitPrice("3500")
        compose.runOnUiThread { nav.navigate("bottomSheet/confirm") }
        compose.onNodeWithText("3500.0").assertExists()
    }

    /**
     * With a quantity typed, the form's margin row shows the margin the backend asks for the
     * order, and its charges link opens the charges sheet with the order's charges.
     */
    @Test
    fun theMarginRowOpensTheChargesSheetOfTheOrder() {
        val (viewModel, nav) = openForm()
        viewModel.updateQuantity("2")
        val priced = { viewModel.requiredMargin.value > 0.0 && viewModel.charges.value.transactionTax != "0.00" }
        idleUntil(priced)
        assertTrue("the order's margin and charges", priced())
        compose.onNodeWithText("Margin required ${formatDecimal(viewModel.requiredMargin.value, showRupee = true)}").performScrollTo()

        compose.onNodeWithText("Charges").performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Securities transaction tax").fetchSemanticsNodes().isNotEmpty() }
        assertEquals("bottomSheet/{type}", nav.currentDestination?.route)
        compose.onNodeWithText("₹" + viewModel.charges.value.transactionTax).assertExists()
    }

    /**
     * A sell opened with its quantity, as a position's exit opens the form, is priced once its last
     * price has loaded: the margin the review reads as the order's estimated value is not 0.00.
     */
    @Test
    fun aSellOpenedWithItsQuantityIsPricedAtItsLastPrice() {
        val (viewModel, _) = openForm(mapOf("transactionType" to "SELL", "quantity" to "5"))
        // The review's estimated value: the sale's value (5 at about 3,720), not only its charges.
        idleUntil { viewModel.requiredMargin.value > 10_000.0 }
        assertTrue("the sell's value: ${viewModel.requiredMargin.value}", viewModel.requiredMargin.value > 10_000.0)
    }

    /**
     * A modify through the form: opened on a resting limit buy as the order book's modify opens it,
     * the changed quantity is sent as a modification, and the status page reports it done.
     */
    @Test
    fun aModifyFromTheFormIsReportedModified() {
        val orderId = book.place("ELTR-NSE", quantity = 2, priceType = "LIMIT", limitPrice = 350_000L)
        book.syncUntilListed(orderId)
        val (viewModel, _) = openForm(mapOf("placeOrderContext" to "Modify", "orderId" to orderId, "orderType" to "REGULAR",
            "productType" to "CNC", "quantity" to "2", "limitPrice" to "350000"))
        viewModel.updateQuantity("3")
        compose.onNodeWithText("BUY").performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Order modified").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun field(rowTag: String) = compose.onNode(hasSetTextAction() and hasAnyAncestor(hasTestTag(rowTag)))

    // A price on the 0.05 tick, as typed.
    private fun tick(price: Double) = String.format(Locale.US, "%.2f", Math.round(price * 20) / 20.0)

    /** The order form for a buy of ELTR (and the [route]'s other arguments), built as the component builds it, once its last price has loaded. */
    private fun openForm(route: Map<String, String> = emptyMap()): Pair<BuySellViewModel, NavHostController> {
        val gson = GsonProvider.getGson()
        val args = OrderArgs(SavedStateHandle(mapOf(
            "name" to "ELTR", "transactionType" to "BUY", "exchange" to "NSE", "ppRefId" to "ELTR-NSE", "instrumentId" to "ELTR-NSE"
        ) + route))
        val gateway = OrderGateway(OrdersRepository(ApiRequestFactory(context)))
        val ordersConfig = OrdersConfigRepository(gson, context)
        runBlocking { ordersConfig.saveReviewPageSeen(false) }
        val (store, repository, sync) = book.let { Triple(it.store, it.repository, it.sync) }
        val dao = InMemoryChimeraKeyValueDao()
        val writer = ChimeraWriteHandler(ChimeraNodeCreator(), ChimeraWriteRepository(context), ChimeraWriteProcessorImpl(
            ConfigTaskExecutor(ConfigTaskRunner(ConfigRepository(ResponseTransformer(context, gson, AnchorCallbackRouter()), dao,
                live.sessionHelper, context, ChimeraConfigLoader(gson, context, dao))))
        ))
        val errorMessages = OrderErrorMessages(ordersConfig, context)
        val viewModel: BuySellViewModel = live.keep(BaseViewModelInjector.injectResourceProvider(BuySellViewModel(
            OrdersViewModel(gateway, args), MarketDepthSubscriber(live.lifecycleHandler()), OrderErrorResolver(context, errorMessages),
            OrderErrorLocalizer(context, store, gson), gateway, SuggestionsSelector(DefaultValueSetProvider()),
            OrderDialogInfoFactory(context), ordersConfig, live.sessionHelper, VeldeviaAnalyticsTracker(AnalyticsManager()), args,
            OrderStatsViewModel(gateway, live.sessionHelper), repository, errorMessages, TickSizeRounder(),
            OrderStatusPoller(BackoffCounter(), sync), writer
        ), ResourceProvider(context)))

        // The form's market depth takes its view models from the activity's component, on the live chain.
        compose.activity.depth = object : MarketDepthViewModel.AssistedFactory {
            override fun create(companyId: Long) = live.keep(BaseViewModelInjector.injectResourceProvider(
                MarketDepthViewModel(companyId, live.lifecycleHandler()), ResourceProvider(context)))
        }
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            // The app's screen takes its number keyboard's controller from a view model (DI).
            CompositionLocalProvider(LocalCustomKeyBoardController.provide(KeyBoardController())) {
                NavHost(nav, startDestination = "form") {
                    composable("form") { renderBuySellScreen(nav, viewModel) }
                    composable("orderStatusScreen") { OrderStatusScreen(nav, buySellViewModel = viewModel) }
                    composable("bottomSheet/confirm") { showConfirmDialog(viewModel) {} }
                    composable("bottomSheet/{type}") { showBottomSheet(it.arguments!!.getString("type")!!, viewModel, nav) }
                }
            }
        }
        // The form opens once the scrip's pre-order context (its last price) has loaded. That result
        // reaches the view model through a post to the main looper, which Compose's waitUntil does
        // not always run under Robolectric: the looper is run here until it has.
        val opened = { viewModel.marketPrice.value.price > 0f && !viewModel.shouldShowOrderReview() }
        idleUntil(opened)
        assertTrue("the form's last price, with the order review off", opened())
        return viewModel to nav
    }

    /** The app's activity as the form's market depth reads it: its component hands out the depth view models. */
    class FormActivity : ViewModelTestActivity() {
        lateinit var depth: MarketDepthViewModel.AssistedFactory
        private val component = object : ThemeProvider, GeneratedComponent {
            override fun getTheme() = depth
        }

        override fun generatedComponent(): Any = component
    }
}
