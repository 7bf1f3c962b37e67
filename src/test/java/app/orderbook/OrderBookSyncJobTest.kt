package app.orderbook

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import ape.network.ApiRequestFactory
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
import com.valdano.veldevia.orders.data.OrdersRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mapping.OrderGateway
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The order book syncs the placed orders from the order API into the app database, where
 * the order screens observe them.
 */
@RunWith(RobolectricTestRunner::class)
class OrderBookSyncJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule
    val orderBook = OrderBookDb()

    @After
    fun stop() = stopBackendChain()

    @Test
    fun syncStoresThePlacedOrder() = runBlocking {
        startSignedInBackendChain(context)
        val orderType = OrderType.RegularMarket
        val request = OrderRequestBuilder(
            orderType = orderType.orderTypeCode(ComplexOrderKind.Cover),
            instrumentId = "ELTR-NSE",
            transactionType = TransactionType.BUY.sideCode(),
            productType = ProductType.Delivery.productTypeCode(),
            priceType = orderType.priceTypeCode(),
            quantity = 3,
            disclosedQuantity = 0,
            validity = ValidityType.Day.validityCode(),
            amo = false,
            iOrderTypeInfo = createOrderTypeInfo(0f, 0f, 0f, 0f, 0f, orderType, ComplexOrderKind.Cover),
            purchaseUnit = QuantityMode.Quantity,
            amount = 0.0
        ).toOrderRequest()
        val orderId = OrderGateway(OrdersRepository(ApiRequestFactory(context))).toFlowFromEvent(request).single().orderId

        val (store, repository, sync) = OrderBookChain(context, orderBook.db).let { Triple(it.store, it.repository, it.sync) }
        val synced = CompletableDeferred<Boolean>()
        sync.load(object : OrderCallback {
            override suspend fun onActiveOrdersSynced() { synced.complete(true) }
            override suspend fun onPositionsSynced() { synced.complete(false) }
        }, null)

        assertEquals(true, withTimeout(20_000) { synced.await() })
        val stored = repository.observeOrderById(orderId).first()!!
        assertEquals(3L, stored.quantity)
        assertEquals("ELTR-NSE", stored.instrumentId)
        assertEquals(true, store.isAllOrdersFetched())
    }
}
