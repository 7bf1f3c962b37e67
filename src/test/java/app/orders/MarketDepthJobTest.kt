package app.orders

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsLogger
import analytics.AnalyticsManager
import app.bolt.subscription.BoltSessionHandler
import app.bolt.subscription.BoltSubscriptionProvider
import app.bolt.subscription.SubscriptionStore
import app.network6.NetworkMonitor
import auth.SessionData
import auth3.AuthToken
import backend.Backend
import bolt3.BoltClient
import boltnetwork.RequestProcessor
import com.valdano.markets.IndexWidgetRepository
import com.valdano.veldevia.boltwrapper.DispatcherService
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Shadows.shadowOf
import resources.ResourceProvider
import viewmodel.BaseViewModelInjector

/**
 * Job 46: the market depth of an instrument follows the live order book (five levels a side,
 * prices in rupees, both sides of equal length with their column labels) and its live quote.
 */
@RunWith(RobolectricTestRunner::class)
class MarketDepthJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var bolt: BoltClient
    private lateinit var sessionHandler: BoltSessionHandler

    @Before
    fun start() {
        val sessionHelper = startBackendChain(context, object : TokenRefreshRepository {
            override suspend fun refreshToken(token: String?, refreshToken: String?) = BaseResponse.Outcome(
                true, SessionData(AuthToken(Backend.state().signIn("9000000001"), 3600L, "refresh"), null, null)
            )
        })
        bolt = BoltClient(DispatcherService(RequestProcessor(context)), NetworkMonitor(context), AnalyticsLogger(AnalyticsManager()), OkHttpClient())
        sessionHandler = BoltSessionHandler(bolt, CoroutineScope(Dispatchers.Default), NetworkMonitor(context), sessionHelper)
    }

    @After
    fun stop() {
        bolt.closeWithCode(app.events.DisconnectReason.USER_DISCONNECT)
        stopBackendChain()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun depthAndQuoteFollowTheLiveOrderBook() {
        // An instrument the API serves, with its live-data id.
        val boltId = runBlocking { IndexWidgetRepository(context).fetchIndexWidgets().first() }.first().boltId
        val handler = BoltLifeCycleSubscriptionHandlerV2(BoltSubscriptionProvider(bolt, SubscriptionStore(), sessionHandler), sessionHandler)
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        owner.lifecycle.addObserver(handler)
        val viewModel = BaseViewModelInjector.injectResourceProvider(MarketDepthViewModel(boltId, handler), ResourceProvider(context))
        owner.lifecycle.currentState = Lifecycle.State.RESUMED

        idleUntil { viewModel.depthFlow.value.buyData.isNotEmpty() && viewModel.quoteFlow.value != null }
        val depth = viewModel.depthFlow.value
        assertEquals(5, depth.buyData.size)
        assertEquals(depth.buyData.size, depth.sellData.size)
        assertEquals(listOf("Qty", "Orders", "Bid"), depth.buyAxisData)
        assertEquals(listOf("Ask", "Orders", "Qty"), depth.sellAxisData)
        assertTrue(depth.buyData.all { it.price > 0f && it.quantity > 0 })
        // The best ask is above the best bid, in rupees near the live price.
        val quote = viewModel.quoteFlow.value!!
        assertTrue(depth.sellData.first().price > depth.buyData.first().price)
        assertTrue(depth.buyData.first().price in quote.lastTradedPrice * 0.9f..quote.lastTradedPrice * 1.1f)
    }
}
