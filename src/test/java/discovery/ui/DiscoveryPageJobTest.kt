package discovery.ui

import analytics.AnalyticsManager
import analytics.explore.ExploreAnalytics
import android.app.Application
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import app.banners2.BannerViewModel
import app.banners2.FactoryProvider
import app.bolt.subscription.LifecycleSubscriptionHandler
import app.crashlytics.CrashReporter
import app.dashboard.RouteState
import app.ipo.bidding.IpoCategoryResolver
import app.ipo.mapping.IpoDataMapper
import banner.config.BannerMapper
import banner.config.BannersConfig
import banner.types.BannerSlot
import com.google.gson.Gson
import com.valdano.veldevia.banners.dataresolver.ConfigDataResolver
import com.valdano.veldevia.discovery.repository.DiscoveryRepositoryImpl
import com.valdano.veldevia.discovery.viewmodel.DiscoveryViewModel
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import deeplink.DeeplinkManager
import discovery.mapper.BasketMapper
import discovery.mapper.ObriMexMapper
import discovery.mapper.OfferingMapper
import discovery.mapper.PortfolioMapper
import discovery.widget.HomeWidgetProvider
import home.sections.HomeSection
import ipo.config.IpoConfigStore
import killswitch.formatFloat
import network.liveComposeRules
import network.idleUntil
import network.adapters.GsonProvider
import offering.OfferingType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import permissions.PermissionCodeMapper
import promo.BannerVisibilityChecker
import promo.DeeplinkRouter
import resources.ResourceProvider
import session.SessionHelper
import uistate.DiscoveryState

/**
 * The discover feed page, the home tab's start destination, shows the feed's sections
 * (search bar, offering tiles, the screener cards at their last traded price between the two banner
 * slots) from DiscoveryViewModel, and hands a tile's or a card's tap to the graph.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DiscoveryPageJobTest.BannersApp::class)
class DiscoveryPageJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule
    val rules = liveComposeRules(context)
    private val compose = rules.compose
    private val live = rules.live

    @Test
    fun feedShowsItsSectionsAndHandsTapsToTheGraph() {
        val widgets = HomeWidgetProvider(
            OfferingMapper(context),
            ObriMexMapper(ResourceProvider(context), IpoConfigStore(context), IpoDataMapper(context, Gson(), IpoCategoryResolver(context))),
            PortfolioMapper(ResourceProvider(context)),
            BasketMapper()
        )
        BannersApp.session = live.sessionHelper
        val viewModel = live.keep(DiscoveryViewModel(
            DiscoveryRepositoryImpl(context), widgets, ExploreAnalytics(AnalyticsManager()), LifecycleSubscriptionHandler(live.lifecycleHandler())
        ))
        // The page's loading shimmer animates without end: the feed is loaded before it is shown.
        idleUntil { viewModel.viewState.value.state != DiscoveryState.PROGRESS }
        assertEquals(DiscoveryState.SUCCESS, viewModel.viewState.value.state)
        val offerings = mutableListOf<OfferingType>()
        val scrips = mutableListOf<Pair<String, String>>()
        compose.setContent {
            val state by viewModel.viewState.collectAsState()
            val sections by viewModel.widgets.collectAsState()
            DiscoveryPage(
                loadingState = state, lazyListState = rememberLazyListState(),
                boltListLifecycleHandler = viewModel.boltSubscriptionHandler, widgets = sections,
                onSearchClicked = {}, onOfferingClicked = { offerings += it.type }, onIpoClicked = {},
                onScreenerItemClicked = { id, stock -> scrips += id to stock.getScripId() },
                onTalteRioClicked = {}, onViewAllClicked = {}, onRefresh = viewModel::setLoading,
                dashboardScrollState = RouteState("discover"),
            )
        }
        val sections = viewModel.widgets.value
        assertEquals(HomeSection.SearchSection, sections.first())
        assertEquals(listOf(BannerSlot.MARKET_CAROUSEL, BannerSlot.MF_BANNER), sections.filterIsInstance<HomeSection.BannerSection>().map { it.bannerUseCase })
        assertTrue(sections.last() is HomeSection.BannerSection)

        compose.onNodeWithText("Search stocks, ETFs and indices").assertExists()
        compose.onNodeWithText("ETFs").assertExists()
        // A tile takes taps on its image.
        compose.onNodeWithContentDescription("Stocks").performClick()
        assertEquals(listOf(OfferingType.STOCKS), offerings)

        val screener = sections.filterIsInstance<HomeSection.ScreenerSection>().single()
        assertEquals("TOP_GAINERS", screener.screenerId)
        val stock = screener.items.first()
        assertTrue(stock.getWidth() > 0f)
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(stock.getTitle()))
        // The card shows the last traded price (live ticks may move it while this looks).
        compose.waitUntil(5_000) { compose.onAllNodesWithText(formatFloat(stock.getWidth()), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(stock.getTitle(), useUnmergedTree = true).performClick()
        assertEquals(listOf("TOP_GAINERS" to stock.getScripId()), scrips)
    }

    /** The application's banner view model factory, which the feed's banner slots fetch through Hilt's entry points. */
    class BannersApp : Application(), GeneratedComponentManager<Any> {
        private val component = object : FactoryProvider, GeneratedComponent {
            override fun getFactory() = object : BannerViewModel.AssistedFactory {
                override fun create(bannerUseCase: BannerSlot): BannerViewModel {
                    val codes = PermissionCodeMapper()
                    return BannerViewModel(
                        bannerUseCase, CrashReporter(), ConfigDataResolver(GsonProvider.getGson(), BannersConfig(this@BannersApp), BannerMapper()),
                        BannerVisibilityChecker(codes, this@BannersApp), DeeplinkRouter(DeeplinkManager(session), this@BannersApp), codes,
                    )
                }
            }
        }

        override fun generatedComponent(): Any = component

        companion object {
            lateinit var session: SessionHelper
        }
    }
}
