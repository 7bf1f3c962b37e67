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
import app.layout2.ScripItemInfo
import app.market.dto.ElementType
import app.market.util.MarketSectionMapper
import app.markets.config.MarketsConfigStore
import app.markets.ui.DefaultInstrumentMapper
import app.markets.ui.MarketSection
import app.network6.NetworkMonitor
import app.remoteconfig.CommonConfig
import auth.SessionData
import auth3.AuthToken
import backend.Backend
import bolt3.BoltClient
import boltnetwork.RequestProcessor
import com.google.gson.Gson
import com.valdano.veldevia.boltwrapper.DispatcherService
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import markets.MarketsAnalytics
import network.startBackendChain
import network.stopBackendChain
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.time.ServerTimeConfigStore
import server.time.ServerTimeOffset
import server.time.ServerTimeProvider
import server.time.ServerTimeSyncManager
import session.SessionHelper

/**
 * Job 28: the market tab loads its sections from the API in the default widget order, the
 * stock-movement screeners with their rows, follows live prices, and reloads the rows when another
 * screener is picked.
 */
@RunWith(RobolectricTestRunner::class)
class MarketsOverviewJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var bolt: BoltClient
    private lateinit var sessionHelper: SessionHelper
    private lateinit var sessionHandler: BoltSessionHandler

    @Before
    fun start() {
        sessionHelper = startBackendChain(context, object : TokenRefreshRepository {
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

    /** Runs the main looper until [done] holds or 20 s pass. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun marketTabLoadsSectionsScreenersAndLivePrices() {
        val handler = BoltLifeCycleSubscriptionHandlerV2(BoltSubscriptionProvider(bolt, SubscriptionStore(), sessionHandler), sessionHandler)
        val offset = ServerTimeOffset(ServerTimeConfigStore(context))
        val viewModel = MarketsViewModel(
            ScreenersRepositoryImpl(context, DefaultInstrumentMapper(Gson())),
            MarketRepositoryImpl(MarketApiClient(context)),
            handler, MarketSectionMapper(), sessionHelper, MarketsAnalytics(AnalyticsManager()), Gson(),
            MarketsConfigStore(context), CommonConfig(context),
            ServerTimeProvider(ServerTimeSyncManager(offset, ServerTimeRepository(context)), offset)
        )
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        owner.lifecycle.addObserver(handler)
        owner.lifecycle.currentState = Lifecycle.State.RESUMED

        idleUntil { !viewModel.isLoading.value }
        assertNull(viewModel.errorState.value?.let { "${it.code} ${it.message}" })
        val types = viewModel.widgets.value.map { it.type }
        // The default order, less the banner sections the API does not send.
        assertEquals(
            listOf(ElementType.Index, ElementType.AdvDec, ElementType.StockMovement, ElementType.SectoralPerformance,
                ElementType.ETF, ElementType.FII_DII, ElementType.News),
            types
        )
        val indices = (viewModel.widgets.value[0] as MarketSection.Indices).indicesList.filterIsInstance<ScripItemInfo>()
        assertTrue(indices.isNotEmpty())
        idleUntil { indices.any { it.width > 0f } }
        assertTrue("no live price reached the indices", indices.any { it.width > 0f })

        val movement = viewModel.widgets.value.filterIsInstance<MarketSection.StockMovement>().single()
        val screeners = viewModel.screenerList.value
        assertTrue(screeners.size > 1)
        assertEquals(screeners.first(), viewModel.selectedScreener.value)
        val firstRows = movement.scripInfoList.value.filterIsInstance<ScripItemInfo>().map { it.scriptId }

        viewModel.onScreenerSelected(screeners[1])
        idleUntil { !movement.isLoading.value && movement.scripInfoList.value.isNotEmpty() }
        val rows = movement.scripInfoList.value.filterIsInstance<ScripItemInfo>()
        assertTrue(rows.isNotEmpty() && rows.size <= 5)
        assertTrue("rows unchanged after picking ${screeners[1].screenerId}", rows.map { it.scriptId } != firstRows)
    }
}
