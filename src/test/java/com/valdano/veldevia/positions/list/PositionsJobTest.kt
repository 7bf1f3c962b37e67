package com.valdano.veldevia.positions.list

import androidx.navigation.compose.rememberNavController
import ape.network.ApiRequestFactory
import app.bolt.PnlViewModel
import app.bullhorn.sync.PositionsSynchronizerImpl
import app.dashboard.RouteState
import app.format2.HoldingsGrouper
import app.format2.HoldingsInstrumentResolver
import app.format2.PortfolioSorter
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
import com.valdano.veldevia.orders.data.OrdersRepository
import com.valdano.veldevia.positions.list.repository.PositionNetworkRepository
import com.valdano.veldevia.positions.list.viewmodel.PositionsListViewModel
import com.valdano.veldevia.positions.pandl.viewmodel.PositionsPLViewModel
import com.valdano.veldevia.positions.ui.PositionsScreen
import com.valdano.veldevia.payments.PortfolioPageChain
import commands.EmptyCommandHandler
import commands.HandlerFactory
import holdings.view.PortfolioTitlesTransformer
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mapping.CalendarMapper
import mapping.OrderGateway
import network.idleUntil
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import portfolio.analytics3.PortfolioSectionAnalytics
import portfolio.filter.ExitDialogText
import profitloss.PortfolioProfitLossPresenter
import profitloss.ProfitLossItemsBuilder

/**
 * Positions: after an intraday buy, the portfolio pager's positions page syncs the
 * account's positions from the backend and lists the position with its quantity, below the P&L
 * card, as the pager composes it.
 */
@RunWith(RobolectricTestRunner::class)
class PositionsJobTest {
    @get:Rule
    val page = PortfolioPageChain()

    @Test
    fun thePositionsPageListsTheDaysIntradayPosition() {
        val context = page.context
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

        val settings = PositionsSettings(context)
        val orderBook = OrderBookChain(context, page.db)
        val positions = PositionRepositoryImpl(PositionNetworkRepository(context), PositionLocalRepositoryImpl(), settings)
        val calculator = PnlViewModel()
        val presenter = PortfolioProfitLossPresenter(context, page.transformer)
        val rows = PositionResponseTransformer(presenter, page.transformer, PortfolioTitlesTransformer(context))
        val list = page.keep(PositionsListViewModel(
            PositionsSynchronizerImpl(positions, NoOpRequestHandler(), settings), page.transformer, PortfolioSorter(), HoldingsGrouper(context),
            positions, orderBook.repository,
            PortfolioPositionsTransformer(PositionsTransformerSelector(
                AggregatePositionsResponseTransformerImpl(HoldingsInstrumentResolver(), rows),
                SinglePositionsResponseTransformerImpl(HoldingsInstrumentResolver(), rows), UnknownPositionsResponseTransformerImpl()
            ), page.openOrders),
            calculator, PortfolioSectionAnalytics(page.analytics), context, Gson(), settings, page.uiState(), page.filters
        ))
        val pl = page.keep(PositionsPLViewModel(
            positions, calculator, presenter, ExitDialogText(context), HandlerFactory { EmptyCommandHandler() },
            page.funds, HoldingsInstrumentResolver(), orderBook.serverTime,
            ZalriDexCache(page.db.calendarDao(), CalendarMapper(Gson())), settings, ProfitLossItemsBuilder(context), PortfolioSectionAnalytics(page.analytics),
            page.subscriptionHandler(), context
        ))
        page.show { PositionsScreen(rememberNavController(), RouteState("portfolio"), pl, list) }

        // The rows reach the page through posts to the main looper: run it while waiting.
        idleUntil { page.shows("Eltrasoft Systems") }
        assertTrue(page.shows("Qty: 5"))
    }
}
