package com.valdano.veldevia.discovery

import analytics.AnalyticsManager
import analytics.explore.ExploreAnalytics
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.bolt.subscription.LifecycleSubscriptionHandler
import app.ipo.bidding.IpoCategoryResolver
import app.ipo.mapping.IpoDataMapper
import banner.types.BannerSlot
import com.google.gson.Gson
import com.valdano.veldevia.discovery.repository.DiscoveryRepositoryImpl
import com.valdano.veldevia.discovery.viewmodel.DiscoveryViewModel
import com.valdano.veldevia.discovery.viewmodel.StocksPageViewModel
import discovery.mapper.BasketMapper
import discovery.mapper.ObriMexMapper
import discovery.mapper.OfferingMapper
import discovery.mapper.PortfolioMapper
import discovery.widget.HomeWidgetProvider
import home.sections.HomeSection
import ipo.config.IpoConfigStore
import network.LiveChain
import network.idleUntil
import offering.OfferingType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.ResourceProvider
import uistate.DiscoveryState

/**
 * Jobs 34-35: the discover feed becomes the home page's sections (search, offerings, the
 * recommendation sections between the two banner slots), and the stocks home page lists the
 * stock collections.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoveryJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule
    val chain = LiveChain(context)
    private val analytics = ExploreAnalytics(AnalyticsManager())

    @Test
    fun discoverFeedBecomesTheHomeSections() {
        val widgets = HomeWidgetProvider(
            OfferingMapper(context),
            ObriMexMapper(ResourceProvider(context), IpoConfigStore(context), IpoDataMapper(context, Gson(), IpoCategoryResolver(context))),
            PortfolioMapper(ResourceProvider(context)),
            BasketMapper()
        )
        val viewModel = chain.keep(
            DiscoveryViewModel(DiscoveryRepositoryImpl(context), widgets, analytics, LifecycleSubscriptionHandler(chain.lifecycleHandler()))
        )
        idleUntil { viewModel.viewState.value.state != DiscoveryState.PROGRESS }
        assertEquals(DiscoveryState.SUCCESS, viewModel.viewState.value.state)
        val sections = viewModel.widgets.value
        assertEquals(HomeSection.SearchSection, sections.first())
        val offerings = sections.filterIsInstance<HomeSection.OfferingSection>().single().items
        assertEquals(listOf(OfferingType.STOCKS, OfferingType.ETF, OfferingType.IPO), offerings.map { it.type })
        val banners = sections.filterIsInstance<HomeSection.BannerSection>().map { it.bannerUseCase }
        assertEquals(listOf(BannerSlot.MARKET_CAROUSEL, BannerSlot.MF_BANNER), banners)
        assertTrue(sections.last() is HomeSection.BannerSection)
        val screener = sections.filterIsInstance<HomeSection.ScreenerSection>().single()
        assertEquals("TOP_GAINERS", screener.screenerId)
        assertTrue(screener.items.isNotEmpty() && screener.items.all { it.getScripId().isNotEmpty() && it.getWidth() > 0f })
    }

    @Test
    fun stocksHomePageListsTheCollections() {
        val viewModel = chain.keep(StocksPageViewModel(context, analytics, DiscoveryRepositoryImpl(context)))
        idleUntil { viewModel.uiState.value.state != DiscoveryState.PROGRESS }
        assertEquals(DiscoveryState.SUCCESS, viewModel.uiState.value.state)
        assertEquals(listOf("TOP_GAINERS", "TOP_LOSERS", "MOST_ACTIVE"), viewModel.stocks.value.map { it.id })
        assertTrue(viewModel.stocks.value.all { it.displayName.isNotEmpty() && it.icon.isNotEmpty() })
    }
}
