package mapping

import ape.network.ApiException
import ape.network.ChimeraHandler
import ape.network.NetworkException
import ape.network.ServerException
import app.orderform.Exchange
import app.orderform.OrderKind
import app.orderform.SessionState
import app.orders.request.InstrumentContext
import app.orders.request.InstrumentContextsRequest
import app.orders.request.MarginRequest
import app.orders.request.OrderIdRequest
import app.orders.request.OrderIdentifiable
import app.orders.request.OrderRequest
import app.orders.request.PpRefIdRequest
import app.orders.request.PriceBand
import app.orders.request.SurveillanceInfo
import com.valdano.veldevia.core.network.response.BaseResponse
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import margin.MarginResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import trading.model.BuySellErrorResponse

/** The order calls' outcomes as the order form sees them: pre-order context, order ids and errors. */
@RunWith(RobolectricTestRunner::class)
class OrderGatewayTest {

    private val error = BuySellErrorResponse("PRICE_OUTSIDE_CIRCUIT", "Price out of range", emptyMap())

    private class Handler(
        val preorder: BaseResponse.Outcome<InstrumentContextsRequest>,
        val order: BaseResponse.Outcome<OrderIdRequest>,
        val margin: BaseResponse.Outcome<MarginResponse>,
    ) : ChimeraHandler {
        override suspend fun placeOrder(request: OrderRequest) = order
        override suspend fun getMargin(request: MarginRequest) = margin
        override suspend fun modifyOrder(request: OrderIdentifiable) = order
        override suspend fun preorderCall(request: PpRefIdRequest) = preorder
    }

    private fun context(exchange: String, status: String, disabled: List<String>) = InstrumentContext(
        instrumentId = "I-$exchange", exchange = exchange, marketStatus = status, tradingHalt = false,
        killSwitchApplied = false, scripTrading = true, intradayEnabled = true, disabledOrderTypes = disabled,
        circuitInfo = PriceBand(upperCircuitPrice = 11000, lowerCircuitPrice = 9005), lotSize = 1, boltId = 7,
        ltp = 10000, tickSize = 5, surveillanceInfo = SurveillanceInfo(true, "ASM stage 1")
    )

    private fun gateway(
        preorder: BaseResponse.Outcome<InstrumentContextsRequest> = BaseResponse.Outcome(false),
        order: BaseResponse.Outcome<OrderIdRequest> = BaseResponse.Outcome(false),
        margin: BaseResponse.Outcome<MarginResponse> = BaseResponse.Outcome(false),
    ) = OrderGateway(Handler(preorder, order, margin))

    @Test
    fun preOrderContextBecomesOneMetaPerExchange() = runBlocking {
        val contexts = InstrumentContextsRequest(
            listOf(context("NSE", "OPEN", listOf("BP_SL", "COVER")), context("BSE", "CLOSED", listOf("odd")))
        )
        val metas = gateway(preorder = BaseResponse.Outcome(true, contexts)).fetchOrderByPpRef(PpRefIdRequest("P1")).toList().single()

        val nse = metas.getValue(Exchange.NSE)
        // Circuit limits arrive in paise and are kept in rupees.
        assertEquals(110f, nse.upperCircuitPrice)
        assertEquals(90.05f, nse.lowerCircuitPrice)
        assertEquals(listOf(OrderKind.Bracket, OrderKind.Cover), nse.disabledOrderTypes)
        assertEquals(SessionState.OPEN, nse.marketStatus)
        assertTrue(nse.surveillanceInfo!!.isUnderSurveillance)
        val bse = metas.getValue(Exchange.BSE)
        assertEquals(SessionState.CLOSED, bse.marketStatus)
        // An unknown order kind is read as Regular.
        assertEquals(listOf(OrderKind.Regular), bse.disabledOrderTypes)
    }

    @Test
    fun unknownExchangeCodeFallsBackToNse() = runBlocking {
        val contexts = InstrumentContextsRequest(listOf(context("MCX", "weird", emptyList())))
        val metas = gateway(preorder = BaseResponse.Outcome(true, contexts)).fetchOrderByPpRef(PpRefIdRequest("P1")).toList().single()
        assertEquals(setOf(Exchange.NSE), metas.keys)
        assertEquals(SessionState.Unknown, metas.getValue(Exchange.NSE).marketStatus)
    }

    @Test
    fun eachCallFailsWithItsOwnErrorKind() {
        val failing = gateway(
            preorder = BaseResponse.Outcome(false, error = error),
            order = BaseResponse.Outcome(false, error = error),
            margin = BaseResponse.Outcome(false, error = error),
        )
        val placeError = runCatching { runBlocking { failing.toFlowFromEvent(object : OrderRequest {}).toList() } }.exceptionOrNull()
        assertTrue(placeError is ApiException && placeError !is NetworkException && placeError !is ServerException)
        assertSame(error, (placeError as ApiException).error)
        val marginError = runCatching { runBlocking { failing.requestMargin(margin()).toList() } }.exceptionOrNull()
        assertTrue(marginError is NetworkException)
        val preorderError = runCatching { runBlocking { failing.fetchOrderByPpRef(PpRefIdRequest("P1")).toList() } }.exceptionOrNull()
        assertTrue(preorderError is ServerException)
    }

    @Test
    fun placedOrderEmitsItsIdAndSuccessWithoutDataEmitsNothing() = runBlocking {
        val placed = gateway(order = BaseResponse.Outcome(true, OrderIdRequest("O-1")))
        assertEquals(listOf("O-1"), placed.toFlowFromEvent(object : OrderRequest {}).toList().map { it.orderId })
        val empty = gateway(order = BaseResponse.Outcome(true, null))
        assertEquals(emptyList<OrderIdRequest>(), empty.toFlowFromEvent(object : OrderRequest {}).toList())
    }

    private fun margin() = MarginRequest(
        instrumentId = "I", transactionType = "BUY", orderType = "REGULAR", productType = "CNC",
        priceType = "MARKET", ltp = 100, quantity = 1, limitPrice = 0
    )
}
