package com.valdano.veldevia.zennovio.contract.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.network5.RestRequestBuilder
import app.paging.model.Direction
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The order book's calls reach the backend stand-in through the app's request
 * chain. A resting order shows in the fetched page, and cancelling it changes its status there.
 */
@RunWith(RobolectricTestRunner::class)
class ZennoVioNetworkRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val repository = ZennoVioNetworkRepository(context)

    @Before
    fun start() {
        startSignedInBackendChain(context)
    }

    @After
    fun stop() = stopBackendChain()

    private fun post(subUrl: String, body: Any) = runBlocking {
        val response = RestRequestBuilder(context).setSubUrl(subUrl).setBody(body).build().executeRequest()
        JsonParser.parseString(response.body).asJsonObject["data"].asJsonObject
    }

    /** A buy limit at the lower circuit rests unfilled. */
    private fun placeRestingOrder(): String {
        val context = post("apis/oms/v1/orders/preOrderContext", mapOf("ppRefId" to "ELTR-NSE"))
        val lower = context["instrumentContexts"].asJsonArray[0].asJsonObject["circuitInfo"].asJsonObject["lowerCircuitPrice"].asLong
        val limit = (lower + 4) / 5 * 5
        return post(
            "apis/oms/v1/orders",
            mapOf(
                "instrumentId" to "ELTR-NSE", "transactionType" to "BUY", "productType" to "CNC",
                "priceType" to "LIMIT", "limitPrice" to limit, "quantity" to 1
            )
        )["orderId"].asString
    }

    private fun statusOf(orderId: String): String? = runBlocking {
        val page = repository.getOrders(Direction.REVERSE, 20, "", null)
        page.data!!.orders.firstOrNull { it.orderId == orderId }?.orderStatus
    }

    @Test
    fun aRestingOrderIsListedAndCancellingItClosesIt() {
        val orderId = placeRestingOrder()
        assertEquals("PLACED", statusOf(orderId))

        assertTrue(runBlocking { repository.cancelOrder(orderId) }.isSuccess)
        assertEquals("CANCELLED", statusOf(orderId))

        // A closed order can't be cancelled again: the error comes back as the outcome's error.
        val again = runBlocking { repository.cancelOrder(orderId) }
        assertFalse(again.isSuccess)
        assertEquals("ORDER_NOT_CANCELLABLE", again.error?.code)
    }
}
