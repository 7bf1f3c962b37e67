package com.valdano.markets

import analytics.AnalyticsManager
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.bolt.subscription.ViewPagerSubscriptionHandler
import app.markets.contract.MarketsSectionProvider
import app.markets.ui.DefaultInstrumentMapper
import app.markets.ui.IndicesViewModel
import app.screener.model.ScreenerMeta
import com.google.gson.Gson
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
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
import ui.testing.composeRuleChain
import uistate.DiscoveryState

/**
 * Job 31: the market movers page (the market tab's stock movement view-all, its graph route's
 * screen) shows a tab per screener, the time ranges to rank over and the selected screener's
 * stocks, and hands a tapped stock to the graph.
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
    fun moversPageListsTheSelectedScreenersStocks() {
        val repository = ScreenersRepositoryImpl(context, DefaultInstrumentMapper(Gson()))
        compose.activity.scanners = object : ScannerViewModel.AssistedFactory {
            override fun create(screenerMeta: ScreenerMeta, timeRange: Period) = ScannerViewModel(
                repository, ViewPagerSubscriptionHandler(BoltViewPagerSubscriptionHandler(live.provider(), live.sessionHandler)),
                screenerMeta, timeRange, MarketsAnalytics(AnalyticsManager()),
            )
        }
        // As the market tab's view-all opens it: the gainers selected, the screener list fetched.
        val screeners = live.keep(StockMovementScreenerViewModel(
            Gson(), SavedStateHandle(mapOf("selectedScreener" to "TOP_GAINERS", "timeRange" to "TODAY")), repository
        ))
        idleUntil { screeners.progressFlow.value != DiscoveryState.PROGRESS }
        val opened = mutableListOf<String>()
        compose.setContent {
            StockMovementDetailScreenNavigator(model = screeners, onBackClick = {}, onItemClick = { opened += it.scriptId })
        }
        compose.onNodeWithText("Top losers").assertExists()
        compose.onNodeWithText("1 Week").assertExists()
        val gainers = runBlocking { repository.fetchScreeners("TOP_GAINERS", Period.TODAY, 50).first() }
        val top = gainers.first()
        compose.waitUntil(10_000) { compose.onAllNodesWithText(top.scripName).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(top.scripName).performClick()
        assertEquals(listOf(top.scriptId), opened)
    }

    /** The launcher activity's part here: its component hands the markets screens their view models' factories. */
    class MarketsActivity : ComponentActivity(), GeneratedComponentManager<Any> {
        lateinit var scanners: ScannerViewModel.AssistedFactory

        private val component = object : MarketsSectionProvider, GeneratedComponent {
            override fun homeSection() = scanners
            override fun watchlistSection(): ETFViewModel.AssistedFactory = error("not on this page")
            override fun orderSection(): IndicesViewModel.AssistedFactory = error("not on this page")
        }

        override fun generatedComponent(): Any = component
    }
}
