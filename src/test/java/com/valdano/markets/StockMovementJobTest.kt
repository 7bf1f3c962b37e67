package com.valdano.markets

import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.bolt.subscription.ViewPagerSubscriptionHandler
import app.dashboard.RouteState
import app.market.util.MarketSectionMapper
import app.markets.config.MarketsConfigStore
import app.markets.contract.MarketsSectionProvider
import app.markets.ui.DefaultInstrumentMapper
import app.markets.ui.IndicesViewModel
import app.navigation.route.Route
import app.navigation.route.addComposable
import app.remoteconfig.CommonConfig
import app.screener.model.ScreenerMeta
import com.google.gson.Gson
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import markets.MarketsAnalytics
import network.LiveChain
import network.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import period.Period
import server.time.ServerTimeConfigStore
import server.time.ServerTimeOffset
import server.time.ServerTimeProvider
import server.time.ServerTimeSyncManager
import ui.testing.ViewModelTestActivity
import ui.testing.composeRuleChain

/**
 * Job 31: the market tab's stock movement section opens, through its view-all, the market movers
 * page (a tab per screener, the time ranges to rank over, the selected screener's stocks), and a
 * tapped stock goes to the scrip details.
 */
@RunWith(RobolectricTestRunner::class)
class StockMovementJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val rules = composeRuleChain(MarketsActivity::class.java)
    private val compose = rules.first
    private val live = LiveChain(context)

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(live).around(rules.second)

    @Test
    fun marketTabOpensTheMoversPage() {
        val screeners = ScreenersRepositoryImpl(context, DefaultInstrumentMapper(Gson()))
        val analytics = MarketsAnalytics(AnalyticsManager())
        val offset = ServerTimeOffset(ServerTimeConfigStore(context))
        // As the app's component builds them for the graph's routes.
        val market = live.keep(MarketsViewModel(
            screeners, MarketRepositoryImpl(MarketApiClient(context)), live.lifecycleHandler(), MarketSectionMapper(),
            live.sessionHelper, analytics, Gson(), MarketsConfigStore(context), CommonConfig(context),
            ServerTimeProvider(ServerTimeSyncManager(offset, ServerTimeRepository(context)), offset)
        ))
        // The tab's loader animates without end: the tab is loaded before it is shown.
        idleUntil { !market.isLoading.value }
        compose.activity.viewModels = mapOf(
            MarketsViewModel::class.java to { _ -> market },
            StockMovementScreenerViewModel::class.java to { args -> live.keep(StockMovementScreenerViewModel(Gson(), args, screeners)) },
        )
        compose.activity.scanners = object : ScannerViewModel.AssistedFactory {
            override fun create(screenerMeta: ScreenerMeta, timeRange: Period) = ScannerViewModel(
                screeners, ViewPagerSubscriptionHandler(BoltViewPagerSubscriptionHandler(live.provider(), live.sessionHandler)),
                screenerMeta, timeRange, analytics,
            )
        }
        var nav: NavHostController? = null
        compose.setContent {
            val navController = rememberNavController().also { nav = it }
            NavHost(navController, startDestination = Route.HomepageRoute.HomepageTabsRoute.MarketTabRoute.path) {
                marketsGraph(navController, navController, RouteState("market"), {})
                // The scrip details graph's start route, where a tapped stock goes.
                addComposable(Route.HomepageRoute.ScripRoute.EvbeRiaRoute) {}
            }
        }
        val viewAll = hasText("View all top gainers", ignoreCase = true)
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(viewAll)
        compose.onNode(viewAll).performClick()

        compose.waitUntil(10_000) { compose.onAllNodesWithText("Top losers").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("1 Week").assertExists()
        val top = runBlocking { screeners.fetchScreeners("TOP_GAINERS", Period.TODAY, 50).first() }.first()
        compose.waitUntil(10_000) { compose.onAllNodesWithText(top.scripName).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(top.scripName).performClick()
        compose.waitForIdle()
        assertEquals(Route.HomepageRoute.ScripRoute.EvbeRiaRoute.path, nav?.currentDestination?.route)
    }

    /** The launcher activity's part here: its component hands the graph's screens their view models and factories. */
    class MarketsActivity : ViewModelTestActivity() {
        lateinit var scanners: ScannerViewModel.AssistedFactory
        private val viewModelEntry = super.generatedComponent() as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint

        private val component = object : MarketsSectionProvider, GeneratedComponent,
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint by viewModelEntry {
            override fun homeSection() = scanners
            override fun watchlistSection(): ETFViewModel.AssistedFactory = error("not on this page")
            override fun orderSection(): IndicesViewModel.AssistedFactory = error("not on this page")
        }

        override fun generatedComponent(): Any = component
    }
}
