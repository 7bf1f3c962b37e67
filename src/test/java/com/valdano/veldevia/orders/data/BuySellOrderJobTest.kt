package com.valdano.veldevia.orders.data

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import ape.network.ApiRequestFactory
import app.orderform.ComplexOrderKind
import app.orderform.Exchange
import app.orderform.OrderType
import app.orderform.ProductType
import app.orderform.QuantityMode
import app.orderform.TransactionType
import app.orderform.ValidityType
import app.orders.OrderArgs
import app.orders.OrdersViewModel
import app.orders.orderTypeCode
import app.orders.priceTypeCode
import app.orders.productTypeCode
import app.orders.request.OrderRequestBuilder
import app.orders.request.createOrderTypeInfo
import app.orders.sideCode
import app.orders.validityCode
import app.paging.model.Direction
import com.valdano.veldevia.zennovio.contract.repository.ZennoVioNetworkRepository
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mapping.OrderGateway
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import trading.model.ExchangeMeta

/**
 * The buy form opened on a scrip loads its pre-order context (per exchange: circuit limits,
 * lot size, last price) and places the order it builds; the order book then lists it.
 */
@RunWith(RobolectricTestRunner::class)
class BuySellOrderJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopBackendChain()

    @Test
    fun formLoadsTheScripsContextAndPlacesABuy() {
        startSignedInBackendChain(context)
        val args = OrderArgs(SavedStateHandle(mapOf(
            "name" to "ELTR", "transactionType" to "BUY", "exchange" to "NSE", "ppRefId" to "ELTR-NSE", "instrumentId" to "ELTR-NSE"
        )))
        val gateway = OrderGateway(OrdersRepository(ApiRequestFactory(context)))
        val form = OrdersViewModel(gateway, args)
        val until = System.currentTimeMillis() + 20_000
        while (form.ordersFlow.value.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val nse = form.ordersFlow.value[Exchange.NSE] as ExchangeMeta
        assertEquals("ELTR-NSE", nse.instrumentId)
        assertTrue(nse.lowerCircuitPrice > 0f && nse.lowerCircuitPrice < nse.upperCircuitPrice)
        form.close()

        val orderType = OrderType.RegularMarket
        val request = OrderRequestBuilder(
            orderType = orderType.orderTypeCode(ComplexOrderKind.Cover),
            instrumentId = nse.instrumentId,
            transactionType = args.getTransactionType().sideCode(),
            productType = ProductType.Delivery.productTypeCode(),
            priceType = orderType.priceTypeCode(),
            quantity = 2,
            disclosedQuantity = 0,
            validity = ValidityType.Day.validityCode(),
            amo = false,
            iOrderTypeInfo = createOrderTypeInfo(0f, 0f, nse.lastTradedPrice / 100f, 0f, 0f, orderType, ComplexOrderKind.Cover),
            purchaseUnit = QuantityMode.Quantity,
            amount = 0.0
        ).toOrderRequest()
        val orderId = runBlocking { gateway.toFlowFromEvent(request).single() }.orderId

        val page = runBlocking { ZennoVioNetworkRepository(context).getOrders(Direction.REVERSE, 20, "", null) }
        val placed = page.data!!.orders.single { it.orderId == orderId }
        assertEquals(TransactionType.BUY.value, placed.transactionType)
        assertEquals(2L, placed.quantity)
    }
}
