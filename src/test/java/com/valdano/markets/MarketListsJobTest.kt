package com.valdano.markets

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import app.bolt.subscription.LifecycleSubscriptionHandler
import app.bolt.subscription.ViewPagerSubscriptionHandler
import app.markets.ui.DefaultInstrumentMapper
import app.screener.model.ScreenerMeta
import bolt3.EventType
import com.google.gson.Gson
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import markets.MarketsAnalytics
import network.LiveChain
import network.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import period.Period

/**
 * The rules under the market tab's view-all lists (the pages themselves: MarketViewAllJobTest,
 * SectoralIndicesJobTest): a market-movers screener ranks its stocks (31) and the ETF list follows
 * the live prices of the rows it shows (32).
 */
@RunWith(RobolectricTestRunner::class)
class MarketListsJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule
    val chain = LiveChain(context)
    private val analytics = MarketsAnalytics(AnalyticsManager())
    private val instruments by lazy { InstrumentRepositoryImpl(context, DefaultInstrumentMapper(Gson())) }
    private val screenerRepository by lazy { ScreenersRepositoryImpl(context, DefaultInstrumentMapper(Gson())) }

    private fun pagerHandler() = ViewPagerSubscriptionHandler(BoltViewPagerSubscriptionHandler(chain.provider(), chain.sessionHandler))

    @Test
    fun marketMoversScreenerRanksGainers() {
        val screeners = chain.keep(StockMovementScreenerViewModel(Gson(), SavedStateHandle(), screenerRepository))
        idleUntil { screeners.screenerListFlow.value.isNotEmpty() }
        val gainers = screeners.screenerListFlow.value.first { it.screenerId == "TOP_GAINERS" }

        val viewModel = chain.keep(ScannerViewModel(screenerRepository, pagerHandler(), gainers, Period.TODAY, analytics))
        idleUntil { !viewModel.loading.value && viewModel.uiState.value.isNotEmpty() }
        val rows = viewModel.uiState.value
        assertTrue(rows.isNotEmpty() && rows.size <= 50)
        // Biggest gainers first (the API ranks by the change rounded to two decimals).
        assertTrue(rows.zipWithNext().all { (a, b) -> a.scale >= b.scale - 0.01f })
        // 52-week screeners offer no period choice; the others offer four.
        assertEquals(4, viewModel.selectedTimeRanges.size)
        assertTrue(chain.keep(ScannerViewModel(screenerRepository, pagerHandler(),
            ScreenerMeta("HIGH_52W", "52 week high"), Period.TODAY, analytics)).selectedTimeRanges.isEmpty())
    }

    @Test
    fun etfListFollowsLivePricesOfShownRows() {
        val screen = chain.lifecycleHandler()
        val handler = LifecycleSubscriptionHandler(screen)
        val viewModel = chain.keep(ETFViewModel(instruments, handler, analytics, Period.TODAY))
        chain.resume(screen)
        idleUntil { viewModel.instruments.value.isNotEmpty() }
        val etfs = viewModel.instruments.value
        assertTrue(etfs.isNotEmpty())
        // The list screen subscribes the rows it shows.
        handler.updateTopicsFromIndex(etfs.map { it.boltId to EventType.LTP })
        idleUntil { etfs.any { it.width > 0f } }
        assertTrue("no live price reached the ETF rows", etfs.any { it.width > 0f })
    }
}
