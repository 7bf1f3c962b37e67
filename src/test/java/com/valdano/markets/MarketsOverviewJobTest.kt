package com.valdano.markets

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import app.layout2.ScripItemInfo
import app.market.dto.ElementType
import app.market.util.MarketSectionMapper
import app.markets.config.MarketsConfigStore
import app.markets.ui.DefaultInstrumentMapper
import app.markets.ui.MarketSection
import app.remoteconfig.CommonConfig
import com.google.gson.Gson
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository
import markets.MarketsAnalytics
import network.LiveChain
import network.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.time.ServerTimeConfigStore
import server.time.ServerTimeOffset
import server.time.ServerTimeProvider
import server.time.ServerTimeSyncManager

/**
 * The market tab loads its sections from the API in the default widget order, the
 * stock-movement screeners with their rows, follows live prices, and reloads the rows when another
 * screener is picked, also when the tab is refreshed.
 */
@RunWith(RobolectricTestRunner::class)
class MarketsOverviewJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule
    val chain = LiveChain(context)

    @Test
    fun marketTabLoadsSectionsScreenersAndLivePrices() {
        val configStore = MarketsConfigStore(context)
        // The markets config's info sheets, keyed by section type, give the section titles.
        runBlocking {
            configStore.saveInfo("""{"MARKET_SECTORAL_INDICES":{"header":"Sectors","description":"How sectors moved",
                "content":[{"title":"Gain","subtitle":"Average change"}]}}""")
        }
        val handler = chain.lifecycleHandler()
        val offset = ServerTimeOffset(ServerTimeConfigStore(context))
        val viewModel = chain.keep(MarketsViewModel(
            ScreenersRepositoryImpl(context, DefaultInstrumentMapper(Gson())),
            MarketRepositoryImpl(MarketApiClient(context)),
            handler, MarketSectionMapper(), chain.sessionHelper, MarketsAnalytics(AnalyticsManager()), Gson(),
            configStore, CommonConfig(context),
            ServerTimeProvider(ServerTimeSyncManager(offset, ServerTimeRepository(context)), offset)
        ))
        chain.resume(handler)

        idleUntil { !viewModel.isLoading.value }
        assertNull(viewModel.errorState.value?.let { "${it.code} ${it.message}" })
        val types = viewModel.widgets.value.map { it.type }
        // The default order: the banner carousel (from the remote config), then the API's sections.
        assertEquals(
            listOf(ElementType.BannerCarousel, ElementType.Index, ElementType.AdvDec, ElementType.StockMovement, ElementType.SectoralPerformance,
                ElementType.ETF, ElementType.FII_DII, ElementType.News),
            types
        )
        val sectors = viewModel.widgets.value.first { it.type == ElementType.SectoralPerformance }
        assertEquals("Sectors", viewModel.getInfoForTitle(ElementType.SectoralPerformance.value)?.title)
        assertEquals("How sectors moved", viewModel.getSectionData(sectors)?.description)
        assertNull(viewModel.getInfoForTitle(ElementType.News.value))
        val indices = (viewModel.widgets.value[1] as MarketSection.Indices).indicesList.filterIsInstance<ScripItemInfo>()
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

        // Coming back to the tab (onStart) refreshes it; the picked screener keeps its own rows.
        val loaded = viewModel.lastUpdatedTime.value
        viewModel.refresh()
        idleUntil { viewModel.lastUpdatedTime.value != loaded }
        val refreshed = viewModel.widgets.value.filterIsInstance<MarketSection.StockMovement>().single()
            .scripInfoList.value.filterIsInstance<ScripItemInfo>()
        assertTrue("the default screener's rows under ${screeners[1].screenerId}", refreshed.isNotEmpty() && refreshed.map { it.scriptId } != firstRows)
    }
}
