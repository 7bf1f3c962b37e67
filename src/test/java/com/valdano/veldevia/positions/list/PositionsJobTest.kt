package com.valdano.veldevia.positions.list

import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import ape.network.ApiRequestFactory
import app.bolt.PnlViewModel
import app.bolt.subscription.BoltSubscriptionProvider
import app.bolt.subscription.SubscriptionStore
import app.bullhorn.sync.PositionsSynchronizerImpl
import app.dashboard.RouteState
import app.format2.HoldingsGrouper
import app.format2.HoldingsInstrumentResolver
import app.format2.PortfolioFilterStore
import app.format2.PortfolioSorter
import app.funds.FundsRepositoryAdapter
import app.funds.data.FundsNetworkSource
import app.funds.data.FundsRepositoryImpl
import app.orderbook.OrderBookChain
import app.orderform.ComplexOrderKind
import app.orderform.OrderType
import app.orderform.ProductType
import app.orderform.QuantityMode
import app.orderform.TransactionType
import app.orderform.ValidityType
import app.orders.orderTypeCode
import app.orders.priceTypeCode
import app.orders.productTypeCode
import app.orders.request.OrderRequestBuilder
import app.orders.request.createOrderTypeInfo
import app.orders.sideCode
import app.orders.validityCode
import app.positions.transform.AggregatePositionsResponseTransformerImpl
import app.positions.transform.PortfolioPositionsTransformer
import app.positions.transform.PositionResponseTransformer
import app.positions.transform.PositionsTransformerSelector
import app.positions.transform.SinglePositionsResponseTransformerImpl
import app.positions.transform.UnknownPositionsResponseTransformerImpl
import app.positions3.PositionsSettings
import app.request3.NoOpRequestHandler
import app.store2.PositionLocalRepositoryImpl
import app.store2.PositionRepositoryImpl
import calendar.cache.ZalriDexCache
import com.google.gson.Gson
import com.valdano.database.AppDatabase
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import com.valdano.veldevia.orders.data.OrdersRepository
import com.valdano.veldevia.payments.IoScopeWork
import com.valdano.veldevia.payments.openOrdersTransformer
import com.valdano.veldevia.payments.portfolioStripViewModels
import com.valdano.veldevia.payments.fundsin.repository.impl.FundsRepository
import com.valdano.veldevia.payments.fundsin.repository.impl.PaymentsRepository
import com.valdano.veldevia.positions.list.repository.PositionNetworkRepository
import com.valdano.veldevia.positions.list.viewmodel.PositionsListViewModel
import com.valdano.veldevia.positions.pandl.viewmodel.PositionsPLViewModel
import com.valdano.veldevia.positions.ui.PositionsScreen
import commands.EmptyCommandHandler
import commands.HandlerFactory
import holdings.view.PortfolioTitlesTransformer
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mapping.CalendarMapper
import mapping.OrderGateway
import network.LiveChain
import network.idleUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import portfolio.PortfolioUiStateManager
import portfolio.analytics3.PortfolioSectionAnalytics
import portfolio.filter.ExitDialogText
import portfolio.profitloss.PortfolioProfitLossDataTransformer
import profitloss.PortfolioProfitLossPresenter
import profitloss.ProfitLossItemsBuilder
import resources.ResourceProvider
import ui.testing.ViewModelTestActivity
import ui.testing.composeRuleChain

/**
 * Positions (job 60): after an intraday buy, the portfolio pager's positions page syncs the
 * account's positions from the backend and lists the position with its quantity, below the P&L
 * card, as the pager composes it.
 */
@RunWith(RobolectricTestRunner::class)
class PositionsJobTest {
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
    fun thePositionsPageListsTheDaysIntradayPosition() {
        // 5 Eltrasoft Systems bought intraday at the market.
        val orderType = OrderType.RegularMarket
        runBlocking {
            OrderGateway(OrdersRepository(ApiRequestFactory(context))).toFlowFromEvent(OrderRequestBuilder(
                orderType = orderType.orderTypeCode(ComplexOrderKind.Cover), instrumentId = "ELTR-NSE",
                transactionType = TransactionType.BUY.sideCode(), productType = ProductType.Intraday.productTypeCode(),
                priceType = orderType.priceTypeCode(), quantity = 5, disclosedQuantity = 0, validity = ValidityType.Day.validityCode(),
                amo = false, iOrderTypeInfo = createOrderTypeInfo(0f, 0f, 0f, 0f, 0f, orderType, ComplexOrderKind.Cover),
                purchaseUnit = QuantityMode.Quantity, amount = 0.0
            ).toOrderRequest()).single()
        }

        val analytics = AnalyticsManager()
        val settings = PositionsSettings(context)
        val orderBook = OrderBookChain(context, db)
        val positions = PositionRepositoryImpl(PositionNetworkRepository(context), PositionLocalRepositoryImpl(), settings)
        val calculator = PnlViewModel()
        val filters = PortfolioFilterStore()
        val transformer = PortfolioProfitLossDataTransformer()
        val presenter = PortfolioProfitLossPresenter(context, transformer)
        val rows = PositionResponseTransformer(presenter, transformer, PortfolioTitlesTransformer(context))
        val openOrders = openOrdersTransformer(context)
        val list = PositionsListViewModel(
            PositionsSynchronizerImpl(positions, NoOpRequestHandler(), settings), transformer, PortfolioSorter(), HoldingsGrouper(context),
            positions, orderBook.repository,
            PortfolioPositionsTransformer(PositionsTransformerSelector(
                AggregatePositionsResponseTransformerImpl(HoldingsInstrumentResolver(), rows),
                SinglePositionsResponseTransformerImpl(HoldingsInstrumentResolver(), rows), UnknownPositionsResponseTransformerImpl()
            ), openOrders),
            calculator, PortfolioSectionAnalytics(analytics), context, Gson(), settings, PortfolioUiStateManager(live.bolt), filters
        ).withResources()
        val pl = PositionsPLViewModel(
            positions, calculator, presenter, ExitDialogText(context), HandlerFactory { EmptyCommandHandler() },
            FundsRepositoryImpl(FundsNetworkSource(FundsRepositoryAdapter(PaymentsRepository(context, FundsRepository(context))))),
            HoldingsInstrumentResolver(), orderBook.serverTime,
            ZalriDexCache(db.calendarDao(), CalendarMapper(Gson())), settings, ProfitLossItemsBuilder(context), PortfolioSectionAnalytics(analytics),
            BoltViewPagerSubscriptionHandler(BoltSubscriptionProvider(live.bolt, SubscriptionStore(), live.sessionHandler), live.sessionHandler), context
        ).withResources()
        compose.activity.viewModels = portfolioStripViewModels(context, filters, analytics) { it.withResources() }
        // The page's loaders animate without end, so the clock is moved by hand: each check first
        // advances it one step.
        compose.mainClock.autoAdvance = false
        compose.setContent { PositionsScreen(rememberNavController(), RouteState("portfolio"), pl, list) }

        // The rows reach the page through posts to the main looper: run it while waiting.
        idleUntil { shows("Eltrasoft Systems") }
        assertTrue(shows("Qty: 5"))
    }

    private fun shows(text: String): Boolean {
        compose.mainClock.advanceTimeBy(50)
        return compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun <T : com.valdano.veldevia.common.model.viewmodel.BaseViewModel> T.withResources(): T =
        live.keep(this).also { it.resourceProvider = ResourceProvider(context) }
}
