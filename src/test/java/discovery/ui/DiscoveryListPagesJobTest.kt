package discovery.ui

import analytics.AnalyticsManager
import analytics.explore.ExploreAnalytics
import android.app.Application
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.bolt.subscription.LifecycleSubscriptionHandler
import com.valdano.veldevia.discovery.repository.DiscoveryRepositoryImpl
import com.valdano.veldevia.discovery.viewmodel.ETFListPageViewModel
import com.valdano.veldevia.discovery.viewmodel.ETFsPageViewModel
import com.valdano.veldevia.discovery.viewmodel.ScreenerPageViewModel
import discovery.ui.etf.ETFHomePage
import discovery.ui.etf.ETFListPage
import killswitch.formatFloat
import network.liveComposeRules
import network.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import screener3.ScreenerPage
import uistate.DiscoveryState

/**
 * A screener's page lists its stocks at their last traded price, and the ETFs home
 * page's category opens that category's ETF list; taps hand the stock or ETF to the graph.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoveryListPagesJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule
    val rules = liveComposeRules(context)
    private val compose = rules.compose
    private val live = rules.live
    private val analytics = ExploreAnalytics(AnalyticsManager())

    private fun args(section: String) = SavedStateHandle(mapOf("section" to section, "source" to "discovery_homepage"))

    @Test
    fun screenerPageListsItsStocks() {
        val viewModel = live.keep(ScreenerPageViewModel(
            args("TOP_GAINERS"), analytics, DiscoveryRepositoryImpl(context), LifecycleSubscriptionHandler(live.lifecycleHandler())
        ))
        // The page's loading shimmer animates without end: the list is loaded before it is shown.
        idleUntil { viewModel.uiStateFlow.value.state != DiscoveryState.PROGRESS }
        assertEquals(DiscoveryState.SUCCESS, viewModel.uiStateFlow.value.state)
        val tapped = mutableListOf<String>()
        compose.setContent {
            val stocks by viewModel.instrumentsFlow.collectAsState()
            val state by viewModel.uiStateFlow.collectAsState()
            val title by viewModel.titleFlow.collectAsState()
            ScreenerPage(title, "", state, stocks, rememberLazyListState(), viewModel::refresh, { tapped += it.getScripId() }, {}, {}, {})
        }
        compose.onNodeWithText("TOP GAINERS").assertExists()
        val first = viewModel.instrumentsFlow.value.first()
        assertTrue(first.getWidth() > 0f)
        compose.onNodeWithText(first.getName(), useUnmergedTree = true).performClick()
        assertEquals(listOf(first.getScripId()), tapped)
    }

    @Test
    fun etfCategoryOpensItsEtfList() {
        // The pages' loading shimmer animates without end: each page is loaded before it is shown.
        val home = live.keep(ETFsPageViewModel(context, analytics, DiscoveryRepositoryImpl(context)))
        idleUntil { home.uiState.value.state != DiscoveryState.PROGRESS }
        assertEquals(DiscoveryState.SUCCESS, home.uiState.value.state)
        assertEquals(listOf("DEBT", "GOLD", "INDEX"), home.etfs.value.map { it.category })
        var list by mutableStateOf<ETFListPageViewModel?>(null)
        val opened = mutableListOf<String>()
        val tapped = mutableListOf<String>()
        compose.setContent {
            val shown = list
            if (shown == null) {
                ETFHomePage("ETFs", "", home.uiState.collectAsState().value, home.header.collectAsState().value,
                    home.etfs.collectAsState().value, {}, {}, { _, id -> opened += id }, {}, { _, _ -> }, {}, {})
            } else {
                ETFListPage(shown.titleFlow.collectAsState().value, "", shown.uiStateFlow.collectAsState().value, null,
                    shown.instrumentsFlow.collectAsState().value, rememberLazyListState(), {}, { tapped += it.getScripId() }, {}, {}, {})
            }
        }
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Gold"))
        compose.onNodeWithText("Gold").performClick()
        assertEquals(listOf("GOLD"), opened)

        val gold = live.keep(ETFListPageViewModel(
            args(opened.single()), analytics, DiscoveryRepositoryImpl(context), LifecycleSubscriptionHandler(live.lifecycleHandler())
        ))
        idleUntil { gold.uiStateFlow.value.state != DiscoveryState.PROGRESS }
        assertEquals(DiscoveryState.SUCCESS, gold.uiStateFlow.value.state)
        list = gold
        val etf = gold.instrumentsFlow.value.single()
        assertEquals("VGLDBEES", etf.getSymbol())
        compose.waitUntil(5_000) {
            compose.onAllNodesWithText(formatFloat(etf.getWidth()), substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText(etf.getName(), useUnmergedTree = true).performClick()
        assertEquals(listOf(etf.getScripId()), tapped)
    }
}
