package com.valdano.markets

import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import period.toTypeName
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.bolt.subscription.LifecycleSubscriptionHandler
import app.bolt.subscription.ViewPagerSubscriptionHandler
import app.instruments.Exchange
import androidx.lifecycle.ViewModelProvider
import killswitch.formatFloatWithDefaults
import app.dashboard.RouteState
import app.markets.contract.MarketsSectionProvider
import app.markets.ui.DefaultInstrumentMapper
import app.markets.ui.IndicesViewModel
import app.navigation.route.Route
import app.navigation.route.addComposable
import app.screener.model.ScreenerMeta
import com.google.gson.Gson
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import markets.MarketsAnalytics
import network.LiveComposeRules
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import period.Period
import ui.testing.ViewModelTestActivity

/**
 * The market tab's view-all pages through marketsGraph; a tapped row goes to the scrip details.
 * The indices page (a tab per exchange, the time ranges, each index at its price);
 * the stock movement section's view-all opens the market movers page (a tab per screener, the
 * time ranges to rank over, the selected screener's stocks); the ETFs page.
 */
@RunWith(RobolectricTestRunner::class)
class MarketViewAllJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule
    val rules = LiveComposeRules(context, MarketsActivity::class.java)
    private val compose = rules.compose
    private val live = rules.live
    private val screeners by lazy { ScreenersRepositoryImpl(context, DefaultInstrumentMapper(Gson())) }
    private val instruments by lazy { InstrumentRepositoryImpl(context, DefaultInstrumentMapper(Gson())) }
    private val analytics = MarketsAnalytics(AnalyticsManager())
    private var nav: NavHostController? = null

    @Test
    fun moversPageListsTheSelectedScreenersStocks() {
        compose.activity.viewModels = mapOf(
            StockMovementScreenerViewModel::class.java to { args -> live.keep(StockMovementScreenerViewModel(Gson(), args, screeners)) },
        )
        // The screener list as the market tab's movers section hands it on (MarketTabFromStart taps it).
        val movers = runBlocking { screeners.fetchAllScreeners().first() }
        showGraph(Route.MarketRoute.MarketMovementRoute.withScreener(Gson().toJson(movers.screenerList), "TOP_GAINERS"))

        compose.waitUntil(10_000) { compose.onAllNodesWithText("Top losers").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("1 Week").assertExists()
        val top = runBlocking { screeners.fetchScreeners("TOP_GAINERS", Period.TODAY, 50).first() }.first()
        compose.waitUntil(10_000) { compose.onAllNodesWithText(top.scripName).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(top.scripName).performClick()
        assertScripDetailsOpened()
        // A losers list holds only the stocks down over the period asked, a gainers list only those up.
        for (period in listOf(Period.TODAY, Period.WEEK)) {
            val losers = runBlocking { screeners.fetchScreeners("TOP_LOSERS", period, 50).first() }.map { it.scale }
            val gainers = runBlocking { screeners.fetchScreeners("TOP_GAINERS", period, 50).first() }.map { it.scale }
            assertTrue("$period: $losers $gainers", losers.isNotEmpty() && losers.all { it < 0 } && gainers.isNotEmpty() && gainers.all { it > 0 })
        }
    }

    @Test
    fun indicesPageListsEachExchangesIndices() {
        showGraph(Route.MarketRoute.IndicesViewAllRoute.withFilters(Exchange.NSE.code, Period.TODAY.toTypeName()))
        val nse = runBlocking { instruments.fetchIndices(Exchange.NSE, Period.TODAY).first() }
        val bse = runBlocking { instruments.fetchIndices(Exchange.BSE, Period.TODAY).first() }
        waitForText(nse.first().symbol)
        compose.onNodeWithText("1 Month").assertExists()

        compose.onNodeWithText(Exchange.BSE.code).performClick()
        val index = bse.first()
        waitForText(index.symbol)
        // The row shows the index's price (live ticks may move it while this looks).
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText(shownPrice(index.boltId, Exchange.BSE).formatFloatWithDefaults(), substring = true, useUnmergedTree = true)
                .fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText(index.symbol).performClick()
        assertScripDetailsOpened()
    }

    @Test
    fun indicesPageStopsRefreshingOnceLoaded() {
        // Once the page's indices have loaded, its pull-to-refresh indicator is off.
        showGraph(Route.MarketRoute.IndicesViewAllRoute.withFilters(Exchange.NSE.code, Period.TODAY.toTypeName()))
        val nse = runBlocking { instruments.fetchIndices(Exchange.NSE, Period.TODAY).first() }
        waitForText(nse.first().symbol)
        compose.waitForIdle()
        assertFalse(ViewModelProvider(nav!!.currentBackStackEntry!!)[Exchange.NSE.code, IndicesViewModel::class.java].refreshingFlow.value)
    }

    @Test
    fun etfPageListsEtfsByTimeRange() {
        showGraph(Route.MarketRoute.EtfViewAllRoute.withTimeRange(Period.TODAY.toTypeName()))
        val day = runBlocking { instruments.fetchETFS(Period.TODAY).first() }
        val etf = day.first()
        waitForText(etf.scripName)

        compose.onNodeWithText("1 Week").performClick()
        val weeks = runBlocking { instruments.fetchETFS(Period.WEEK).first() }
        // The week's change replaces the day's: it is measured from the close a week back.
        assertNotEquals(day.map { it.previousClose }, weeks.map { it.previousClose })
        val week = weeks.first { it.scriptId == etf.scriptId }
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText(week.height.formatFloatWithDefaults(true), substring = true, useUnmergedTree = true)
                .fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText(etf.scripName).performClick()
        assertScripDetailsOpened()
    }

    /** The markets graph opened at [route], with the scrip details route where a tapped row goes. */
    private fun showGraph(route: String) {
        val pager = { ViewPagerSubscriptionHandler(BoltViewPagerSubscriptionHandler(live.provider(), live.sessionHandler)) }
        compose.activity.scanners = object : ScannerViewModel.AssistedFactory {
            override fun create(screenerMeta: ScreenerMeta, timeRange: Period) =
                ScannerViewModel(screeners, pager(), screenerMeta, timeRange, analytics)
        }
        compose.activity.etfs = object : ETFViewModel.AssistedFactory {
            override fun create(timeRange: Period) = ETFViewModel(instruments, LifecycleSubscriptionHandler(live.lifecycleHandler()), analytics, timeRange)
        }
        compose.activity.indices = object : IndicesViewModel.AssistedFactory {
            override fun create(timeRange: Period, exchange: Exchange) = IndicesViewModel(instruments, pager(), analytics, exchange, timeRange)
        }
        compose.setContent {
            val navController = rememberNavController().also { nav = it }
            NavHost(navController, startDestination = "start") {
                composable("start") {}
                marketsGraph(navController, navController, RouteState("market"), {})
                // The scrip details graph's start route, where a tapped row goes.
                addComposable(Route.HomepageRoute.ScripRoute.EvbeRiaRoute) {}
            }
        }
        compose.runOnUiThread { nav!!.navigate(route) }
    }

    /** The price the [exchange] page's row of [boltId] holds now (the page keys its view model by exchange). */
    private fun shownPrice(boltId: Long, exchange: Exchange): Float =
        ViewModelProvider(nav!!.currentBackStackEntry!!)[exchange.code, IndicesViewModel::class.java]
            .indexValues.value.first { it.boltId == boltId }.width

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun assertScripDetailsOpened() {
        compose.waitForIdle()
        assertEquals(Route.HomepageRoute.ScripRoute.EvbeRiaRoute.path, nav?.currentDestination?.route)
    }

    /** The launcher activity's part here: its component hands the graph's screens their view models and factories. */
    class MarketsActivity : ViewModelTestActivity() {
        lateinit var scanners: ScannerViewModel.AssistedFactory
        lateinit var etfs: ETFViewModel.AssistedFactory
        lateinit var indices: IndicesViewModel.AssistedFactory
        private val viewModelEntry = super.generatedComponent() as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint

        private val component = object : MarketsSectionProvider, GeneratedComponent,
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint by viewModelEntry {
            override fun homeSection() = scanners
            override fun watchlistSection() = etfs
            override fun orderSection() = indices
        }

        override fun generatedComponent(): Any = component
    }
}
