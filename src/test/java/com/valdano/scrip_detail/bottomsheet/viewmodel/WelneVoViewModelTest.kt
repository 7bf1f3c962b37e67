package com.valdano.scrip_detail.bottomsheet.viewmodel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import app.analytics.stock.EvbeRiaAnalytics
import app.evberia.EvbeRiaChimeraErrorViewModel
import calendar.cache.ZalriDexCache
import chart.MarketHoursRepository
import network.adapters.GsonProvider
import com.valdano.bookmark.network.StockBookmarkRequestProvider
import com.valdano.database.AppDatabase
import com.valdano.scrip_detail.bottomsheet.repository.WelneVoNetworkRepository
import com.valdano.scrip_detail.related.service.CubeRequestProvider
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository
import datasource2.StockNetworkSourceImpl
import datasource2.WatchlistLocalSourceImpl
import datasource2.WatchlistRepositoryImpl
import evberia.config.EvbeRiaStore
import kotlinx.coroutines.Dispatchers
import mapping.CalendarMapper
import network.LiveChain
import network.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.ResourceProvider
import server.time.ServerTimeConfigStore
import server.time.ServerTimeOffset
import server.time.ServerTimeProvider
import server.time.ServerTimeSyncManager
import transformer.ScripDetailBasicInfoTransformer
import viewmodel.BaseViewModelInjector

/**
 * The scrip details' view model: the basic info element from the API, the live
 * price and its change against the previous close, the switch to the instrument on the other
 * exchange, and the error an unknown instrument gives.
 */
@RunWith(RobolectricTestRunner::class)
class WelneVoViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @get:Rule
    val chain = LiveChain(context)

    @After
    fun closeDb() = db.close()

    private fun model(instrumentId: String): WelneVoViewModel {
        // The app's Gson: it reads each element by its elementType.
        val gson = GsonProvider.getGson()
        val offset = ServerTimeOffset(ServerTimeConfigStore(context))
        val serverTime = ServerTimeProvider(ServerTimeSyncManager(offset, ServerTimeRepository(context)), offset)
        val handler = chain.lifecycleHandler()
        val model = chain.keep(BaseViewModelInjector.injectResourceProvider(WelneVoViewModel(
            WelneVoNetworkRepository(gson, CubeRequestProvider(context, gson)),
            SavedStateHandle(mapOf("instrumentId" to instrumentId, "source" to "WATCHLIST")),
            handler,
            ScripDetailBasicInfoTransformer(),
            WatchlistRepositoryImpl(
                Dispatchers.IO, StockNetworkSourceImpl(StockBookmarkRequestProvider(context)),
                WatchlistLocalSourceImpl(db.watchListRepository()),
            ),
            EvbeRiaAnalytics(AnalyticsManager()),
            MarketHoursRepository(serverTime, ZalriDexCache(db.calendarDao(), CalendarMapper(gson))),
            serverTime,
            EvbeRiaStore(context),
            gson,
            EvbeRiaChimeraErrorViewModel(EvbeRiaStore(context), gson),
        ), ResourceProvider(context)))
        chain.resume(handler)
        return model
    }

    @Test
    fun basicInfoAndLivePriceWithItsChange() {
        val model = model("ELTR-NSE")
        idleUntil { !model.tabUiState.value.loading }
        val info = model.tabUiState.value.basicInfoResponse!!
        assertEquals("Eltrasoft Systems", info.instrumentName)
        assertEquals("NSE", info.selectedExchange)
        assertTrue(info.isMultipleExchangePresent)
        // The snapshot's price, in rupees, comes before the first tick.
        assertEquals(info.ltp!! / 100f, model.ltpFlow.value.ltp, 0.01f)

        // Then the socket's ticks for the instrument's topic.
        idleUntil { model.ltpFlow.value.boltId == info.boltId }
        assertEquals(info.boltId, model.ltpFlow.value.boltId)
        model.setPreviousClose(info.prevClose)
        val live = model.ltpFlow.value
        val change = model.priceChangeFlow.value
        assertEquals(live.ltp - info.prevClose!! / 100f, change.change, 0.01f)
        assertEquals(change.change / (info.prevClose!! / 100f) * 100f, change.changePercent, 0.01f)
    }

    @Test
    fun switchesToTheOtherExchangeAndReportsAnUnknownInstrument() {
        val model = model("ELTR-NSE")
        idleUntil { !model.tabUiState.value.loading }
        model.switchToAlternateInstrument()
        idleUntil { model.tabUiState.value.basicInfoResponse?.selectedExchange == "BSE" }
        assertEquals("ELTR-BSE", model.instrumentId.value)
        assertEquals("ELTR-BSE", model.tabUiState.value.basicInfoResponse?.instrumentId)

        val unknown = model("NOPE-NSE")
        idleUntil { !unknown.tabUiState.value.loading }
        // The error's code is what the screen is handed.
        assertEquals("INSTRUMENT_NOT_FOUND", unknown.tabUiState.value.error)
        assertEquals(null, unknown.tabUiState.value.basicInfoResponse)
    }
}
