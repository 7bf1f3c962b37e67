package com.valdano.markets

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
import com.valdano.markets.viewmodel.IndexWidgetViewModel
import com.valdano.veldevia.boltwrapper.DispatcherService
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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

/**
 * Job 21: the dashboard's index strip loads the curated index list from the API, subscribes each
 * index's live topic and shows the live price as it arrives.
 */
@RunWith(RobolectricTestRunner::class)
class IndexWidgetJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var bolt: BoltClient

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

    private lateinit var sessionHandler: BoltSessionHandler

    @After
    fun stop() {
        bolt.closeWithCode(app.events.DisconnectReason.USER_DISCONNECT)
        stopBackendChain()
    }

    /** Runs the main looper until [done] holds or 20 s pass. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun indexStripLoadsIndicesAndFollowsLivePrices() {
        val handler = BoltLifeCycleSubscriptionHandlerV2(BoltSubscriptionProvider(bolt, SubscriptionStore(), sessionHandler), sessionHandler)
        val viewModel = IndexWidgetViewModel(IndexWidgetRepository(context), handler)
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        owner.lifecycle.addObserver(handler)
        owner.lifecycle.currentState = Lifecycle.State.RESUMED

        idleUntil { viewModel.indexesFlow.value.isNotEmpty() }
        val indices = viewModel.indexesFlow.value
        assertTrue("no indices", indices.isNotEmpty())
        assertTrue(indices.all { it.boltId > 0 && it.scripName.isNotEmpty() })

        idleUntil { indices.any { it.width > 0f } }
        assertTrue("no live price reached the strip", indices.any { it.width > 0f })
        assertEquals(indices.size, indices.map { it.boltId }.distinct().size)
    }
}
