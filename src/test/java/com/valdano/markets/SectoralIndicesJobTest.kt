package com.valdano.markets

import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.bolt.subscription.LifecycleSubscriptionHandler
import app.indexgroup.IndexGroupArgs
import app.instruments.Exchange
import app.layout2.ScripItemInfo
import app.markets.ui.DefaultInstrumentMapper
import com.google.gson.Gson
import com.valdano.markets.viewmodel.SectorialScripListingViewModel
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import markets.MarketsAnalytics
import network.liveComposeRules
import network.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import period.Period

/**
 * The sectoral indices page lists the sector indices (some of the exchange's indices, not
 * all of them); a sector opens its scrip listing with the sector's advance/decline split and its
 * stocks.
 */
@RunWith(RobolectricTestRunner::class)
class SectoralIndicesJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule
    val rules = liveComposeRules(context)
    private val compose = rules.compose
    private val live = rules.live

    @Test
    fun sectorOpensItsScripListing() {
        val instruments = InstrumentRepositoryImpl(context, DefaultInstrumentMapper(Gson()))
        val screen = live.lifecycleHandler()
        val viewModel = live.keep(SectorialIndicesViewModel(
            SavedStateHandle(), instruments, LifecycleSubscriptionHandler(screen), MarketsAnalytics(AnalyticsManager())
        ))
        live.resume(screen)
        idleUntil { viewModel.sectors.value.isNotEmpty() }
        val sectors = viewModel.sectors.value
        val allIds = runBlocking { instruments.fetchIndices(Exchange.NSE, Period.TODAY).first() }.map { it.boltId }
        assertTrue(allIds.containsAll(sectors.map { it.boltId }) && sectors.size < allIds.size)

        var listing by mutableStateOf<SectorialScripListingViewModel?>(null)
        val tapped = mutableListOf<ScripItemInfo>()
        compose.setContent {
            val shown = listing
            if (shown == null) {
                SectorialIndicesDetailScreen(
                    rememberScaffoldState(), {}, {}, { tapped += it }, viewModel.sectors.collectAsState().value.toImmutableList(),
                    persistentListOf(), 0, {}, false, false, rememberLazyListState()
                )
            } else {
                SectorialIndexScripListing({}, shown.sectorName, shown.sectorIndex, shown.scripList.collectAsState().value, {}, rememberLazyListState())
            }
        }
        val sector = sectors.first()
        compose.onNodeWithText(sector.scripName).performClick()
        assertEquals(listOf(sector), tapped)

        // The markets graph hands the tapped sector to the listing in the route's arguments.
        val args = SavedStateHandle(mapOf(
            "indexGroupTitle" to sector.scripName, "indexGroupId" to sector.scriptId, "ixsaVoData" to Gson().toJson(sector.ixsaVoData)
        ))
        val scrips = live.keep(SectorialScripListingViewModel(IndexGroupArgs(args), instruments, LifecycleSubscriptionHandler(live.lifecycleHandler())))
        idleUntil { scrips.scripList.value.isNotEmpty() }
        listing = scrips
        compose.onNodeWithText(sector.scripName).assertExists()
        compose.onNodeWithText("Advances: ${sector.ixsaVoData!!.advance}").assertExists()
        compose.onNodeWithText(scrips.scripList.value.first().symbol, useUnmergedTree = true).assertExists()
    }
}
