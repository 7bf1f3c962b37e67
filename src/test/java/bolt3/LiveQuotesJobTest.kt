package bolt3

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsLogger
import analytics.AnalyticsManager
import app.bolt.subscription.BoltSessionHandler
import app.bolt.subscription.BoltSubscriptionProvider
import app.bolt.subscription.SubscriptionStore
import app.bullhorn.sync.PositionsSynchronizer
import app.bullhorn.sync.SyncRepository
import app.common.ui.LifecycleCallbacks
import app.orderbook.OrderBookSyncManager
import app.orderbook.OrderCallback
import app.portfolio.ui.OrderSyncCoordinator
import holdings.sync.HoldingSyncManager
import holdings.sync.SyncListener
import java.util.Collections
import app.network5.RestRequestBuilder
import app.network6.NetworkMonitor
import auth.SessionData
import auth3.AuthToken
import backend.Backend
import boltnetwork.RequestProcessor
import bolt.BoltClient.ConnectionState as SocketState
import com.valdano.veldevia.boltwrapper.DispatcherService
import com.valdano.veldevia.boltwrapper.bolt.BoltBaseSubscriptionHandler
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.startBackendChain
import network.stopBackendChain
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.SessionHelper

/**
 * A screen's bolt handler, once resumed, fetches a socket token from the API, opens the
 * live-data socket on the API's host, subscribes its topics and hands out the live prices; a
 * SYNC system instruction reaches the system subscription as the book to reload.
 */
@RunWith(RobolectricTestRunner::class)
class LiveQuotesJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var bolt: BoltClient
    private lateinit var sessionHelper: SessionHelper

    @Before
    fun start() {
        sessionHelper = startBackendChain(context, object : TokenRefreshRepository {
            override suspend fun refreshToken(token: String?, refreshToken: String?) = BaseResponse.Outcome(
                true, SessionData(AuthToken(Backend.state().signIn("9000000001"), 3600L, "refresh"), null, null)
            )
        })
        bolt = BoltClient(DispatcherService(RequestProcessor(context)), NetworkMonitor(context), AnalyticsLogger(AnalyticsManager()), OkHttpClient())
    }

    @After
    fun stop() {
        bolt.closeWithCode(app.events.DisconnectReason.USER_DISCONNECT)
        stopBackendChain()
    }

    @Test
    fun resumedHandlerStreamsLivePricesAndSyncInstructions() {
        val sync = SystemSubscriptionManager(bolt)
        sync.start()
        val sessionHandler = BoltSessionHandler(bolt, CoroutineScope(Dispatchers.Default), NetworkMonitor(context), sessionHelper)
        val handler = BoltLifeCycleSubscriptionHandlerV2(BoltSubscriptionProvider(bolt, SubscriptionStore(), sessionHandler), sessionHandler)
        resumedOn(handler, Topic2(101L, EventType.LTP), Topic2(101L, EventType.MD))

        val ltp = runBlocking { withTimeout(20_000) { handler.getBoltStatusFlow().first() } }
        assertEquals(101L, ltp.boltId)
        assertTrue("$ltp", ltp.ltp > 0f)
        val depth = runBlocking { withTimeout(20_000) { handler.getBoltErrorFlow().first() } }
        assertEquals(101L, depth.boltId)
        assertTrue("$depth", depth.buys.isNotEmpty() && depth.buys.first().price > 0)
        assertEquals(SocketState.CONNECTED, bolt.connectionState.value)

        // A filled order changes the books: the socket's SYNC instruction names what to reload.
        val order = runBlocking {
            RestRequestBuilder(context).setSubUrl("apis/oms/v1/orders").setBody(mapOf("instrumentId" to "ARVN-NSE",
                "transactionType" to "BUY", "productType" to "CNC", "priceType" to "MARKET", "quantity" to 1)).build().executeRequest()
        }
        assertTrue("${order.statusCode} ${order.body}", order.isSuccess)
        val reload = runBlocking { withTimeout(20_000) { sync.flow.first() } }
        assertTrue("$reload", reload in listOf(SyncType.ORDERS, SyncType.POSITIONS, SyncType.HOLDINGS))
    }

    @Test
    fun theOrderSyncTaskReloadsEveryBookThatAFilledOrderMoved() {
        val sync = SystemSubscriptionManager(bolt)
        sync.start()
        val sessionHandler = BoltSessionHandler(bolt, CoroutineScope(Dispatchers.Default), NetworkMonitor(context), sessionHelper)
        val handler = BoltLifeCycleSubscriptionHandlerV2(BoltSubscriptionProvider(bolt, SubscriptionStore(), sessionHandler), sessionHandler)
        resumedOn(handler, Topic2(101L, EventType.LTP))
        runBlocking { withTimeout(20_000) { handler.getBoltStatusFlow().first() } }

        val synced = Collections.synchronizedSet(mutableSetOf<String>())
        val coordinator = OrderSyncCoordinator(
            object : LifecycleCallbacks {
                override fun onStart() { synced.add("ORDERS") }
                override fun onStop() = Unit
                override fun onResume() = Unit
                override fun onPause() = Unit
            },
            object : OrderBookSyncManager {
                override fun loadInitial(callback: OrderCallback?, isInitial: Boolean?) = Unit
                override fun load(callback: OrderCallback?, isInitial: Boolean?) = Unit
            },
            object : PositionsSynchronizer {
                override fun sync(syncRepository: SyncRepository?) { synced.add("POSITIONS") }
            },
            object : HoldingSyncManager {
                override fun sync(holdingsSubscriber: SyncListener?) { synced.add("HOLDINGS") }
            },
            sync,
        )
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { coordinator.run() }

        // A delivery buy moves the orders, the positions and the holdings at once: each is reloaded.
        val order = runBlocking {
            RestRequestBuilder(context).setSubUrl("apis/oms/v1/orders").setBody(mapOf("instrumentId" to "ARVN-NSE",
                "transactionType" to "BUY", "productType" to "CNC", "priceType" to "MARKET", "quantity" to 1)).build().executeRequest()
        }
        assertTrue("${order.statusCode} ${order.body}", order.isSuccess)
        val deadline = System.currentTimeMillis() + 20_000
        while (synced.size < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
        }
        scope.cancel()
        assertEquals(setOf("ORDERS", "POSITIONS", "HOLDINGS"), synced.toSet())
    }

    @Test
    fun aPagerPageDeactivatedByItsEffectStreamsAgainWhenTheEffectComesBack() {
        val sessionHandler = BoltSessionHandler(bolt, CoroutineScope(Dispatchers.Default), NetworkMonitor(context), sessionHelper)
        val handler = BoltViewPagerSubscriptionHandler(BoltSubscriptionProvider(bolt, SubscriptionStore(), sessionHandler), sessionHandler)
        val owner = resumedOn(handler, Topic2(101L, EventType.LTP))
        handler.onPageSelected()
        runBlocking { withTimeout(20_000) { handler.getBoltStatusFlow().first() } }

        // The pager's effect is disposed and run again (its keys changed), as AdapterPagerHandler does it.
        handler.deactivateIfActive()
        owner.lifecycle.removeObserver(handler)
        owner.lifecycle.addObserver(handler)
        val ltp = runBlocking { withTimeout(20_000) { handler.getBoltStatusFlow().first() } }
        assertEquals(101L, ltp.boltId)
    }

    /** Subscribes the handler to the topics and observes it from an owner that is resumed. */
    private fun <H> resumedOn(handler: H, vararg topics: Topic2): LifecycleOwner
        where H : BoltBaseSubscriptionHandler, H : LifecycleObserver {
        handler.attachViewModel(object : ViewModel() {})
        handler.subscribeTopics(topics.toList())
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        owner.lifecycle.addObserver(handler)
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        return owner
    }
}
