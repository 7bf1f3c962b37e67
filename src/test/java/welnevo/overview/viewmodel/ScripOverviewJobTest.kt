package welnevo.overview.viewmodel

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.analyst.ViewState
import app.bolt.PnlViewModel
import app.bolt.subscription.ViewPagerSubscriptionHandler
import app.evberia.BaseStocksListViewModel
import app.evberia.EvbeRiaChimeraErrorViewModel
import app.evberia.StocksListViewModel
import app.format2.HoldingsInstrumentResolver
import app.bolt.models.QuoteDataEvent
import app.portfolio.PortfolioExitTransformer
import app.resources4.StringIds
import app.positions3.PositionsSettings
import app.provider.PortfolioExitPositionsDataTransformer
import app.trade.StatsRowFactory
import app.trade.TradeCardFactory
import portfolio.profitloss.PortfolioProfitLossDataTransformer
import profitloss.PortfolioProfitLossPresenter
import profitloss.ProfitLossItemsBuilder
import app.store2.PositionLocalRepositoryImpl
import app.store2.PositionRepositoryImpl
import calendar.cache.ZalriDexCache
import chart.MarketHoursRepository
import com.valdano.database.AppDatabase
import com.valdano.scrip_detail.bottomsheet.repository.WelneVoNetworkRepository
import com.valdano.scrip_detail.related.service.CubeRequestProvider
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository
import com.valdano.veldevia.positions.list.repository.PositionNetworkRepository
import backend.Backend
import evberia.config.EvbeRiaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mapping.CalendarMapper
import network.LiveChain
import network.adapters.GsonProvider
import network.idleUntil
import org.junit.After
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.ScripDetailsConstituentsRepository
import resources.ResourceProvider
import server.time.ServerTimeConfigStore
import server.time.ServerTimeOffset
import server.time.ServerTimeProvider
import server.time.ServerTimeSyncManager
import viewmodel.BaseViewModelInjector
import welnevo.WelneVoBasicInfoResponse
import welnevo.WelneVoSection
import welnevo.model.ElementRequestModel
import welnevo.model.toRequestItem

/**
 * A stock's overview tab lists its widgets (chart, quote, market depth, analysts'
 * consensus, price change analysis; no index widgets) and fills the consensus and the price
 * change over each period from the backend's elements.
 */
@RunWith(RobolectricTestRunner::class)
class ScripOverviewJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val live = LiveChain(context)

    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /** ELTR on NSE's overview view model as the activity component's factory builds it (OverviewEntryPoint). */
    private fun overview(token: Long = 0L): WelneVoOverviewViewModel {
        val gson = GsonProvider.getGson()
        val resources = ResourceProvider(context)
        val offset = ServerTimeOffset(ServerTimeConfigStore(context))
        val serverTime = ServerTimeProvider(ServerTimeSyncManager(offset, ServerTimeRepository(context)), offset)
        val cube = CubeRequestProvider(context, gson)
        val calendar = ZalriDexCache(db.calendarDao(), CalendarMapper(gson))
        val errors = EvbeRiaChimeraErrorViewModel(EvbeRiaStore(context), gson)
        val pager = { BoltViewPagerSubscriptionHandler(live.provider(), live.sessionHandler) }
        return live.keep(BaseViewModelInjector.injectResourceProvider(WelneVoOverviewViewModel(
            WelneVoNetworkRepository(gson, cube),
            PositionRepositoryImpl(PositionNetworkRepository(context), PositionLocalRepositoryImpl(), PositionsSettings(context)),
            ViewPagerSubscriptionHandler(pager()), pager(), Dispatchers.IO,
            PortfolioExitTransformer(resources, PortfolioExitPositionsDataTransformer(StatsRowFactory(context), TradeCardFactory(context), context,
                HoldingsInstrumentResolver(), PortfolioProfitLossPresenter(context, PortfolioProfitLossDataTransformer()), ProfitLossItemsBuilder(context))),
            PnlViewModel(), HoldingsInstrumentResolver(),
            MarketHoursRepository(serverTime, calendar), serverTime,
            BaseViewModelInjector.injectResourceProvider(StocksListViewModel(BaseStocksListViewModel(ScripDetailsConstituentsRepository(cube), errors)), resources),
            "ELTR-NSE", token, "NSE", "EQUITY", errors, calendar,
        ), resources))
    }

    @Test
    fun aStocksOverviewListsItsWidgetsAndFillsTheConsensusAndPriceChangeFromTheBackend() {
        val model = overview()
        idleUntil { model.overviewStateFlow.value is ViewState.Elements }
        val widgets = (model.overviewStateFlow.value as ViewState.Elements).data
        assertEquals(
            listOf(
                WidgetType.LINE_CHART, WidgetType.PRICE_INFO_WIDGET, WidgetType.DIVIDER, WidgetType.MARKET_DEPTH,
                WidgetType.DIVIDER, WidgetType.ANALYST_RECOMMENDATION, WidgetType.DIVIDER, WidgetType.PRICE_CHANGE_ANALYSIS,
            ),
            widgets.map { it.type },
        )
        assertEquals("NSE", widgets.filterIsInstance<WelneVoWidget.ChartWidget>().single().exchange)

        val consensus = widgets.filterIsInstance<WelneVoWidget.AnalystRecommendationWidget>().single()
        val change = widgets.filterIsInstance<WelneVoWidget.PriceChangeAnalysisWidget>().single()
        idleUntil { consensus.recommendations != null && change.items.isNotEmpty() }
        val bars = consensus.recommendations!!
        assertEquals(listOf("Buy", "Sell", "Hold"), bars.bars.map { it.label })
        assertTrue(bars.totalNumber > 0)
        assertEquals(100f, bars.bars.sumOf { it.percentage.toDouble() }.toFloat(), 0.01f)
        assertEquals(listOf("1W", "1M", "3M", "6M", "1Y"), change.items.map { it.duration })
    }

    /** A live price moves each period's change from the period's reference price, its paise included. */
    @Test
    fun aLivePriceMovesEachPeriodsChangeFromItsReferencePrice() {
        val info = runBlocking { WelneVoNetworkRepository(GsonProvider.getGson(), CubeRequestProvider(context, GsonProvider.getGson()))
            .getElements(ElementRequestModel("ELTR-NSE", listOf(WelneVoSection.BASIC_INFO.toRequestItem()))) }
        val model = overview((info.data!!.data!!.first() as WelneVoBasicInfoResponse).data!!.boltId)
        idleUntil { model.overviewStateFlow.value is ViewState.Elements }
        val widgets = (model.overviewStateFlow.value as ViewState.Elements).data
        val chart = widgets.filterIsInstance<WelneVoWidget.ChartWidget>().single()
        val change = widgets.filterIsInstance<WelneVoWidget.PriceChangeAnalysisWidget>().single()
        live.resume(model.getBoltPagerHandler())
        model.getBoltPagerHandler().onPageSelected()
        var fromReference = false
        idleUntil {
            fromReference = chart.layout.width > 0f && change.items.isNotEmpty() &&
                change.items.all { abs(it.high!! * (1 + it.changePercent!! / 100f) - chart.layout.width) < 0.02f }
            fromReference
        }
        assertTrue(fromReference)
    }

    /** The quote card's volume row shows the day's traded volume to the share, however large. */
    @Test
    fun theQuoteCardShowsTheTradedVolumeToTheShare() {
        val resources = ResourceProvider(context)
        val transformer = PortfolioExitTransformer(resources, PortfolioExitPositionsDataTransformer(StatsRowFactory(context), TradeCardFactory(context), context,
            HoldingsInstrumentResolver(), PortfolioProfitLossPresenter(context, PortfolioProfitLossDataTransformer()), ProfitLossItemsBuilder(context)))
        val quote = transformer.transformQuote(QuoteDataEvent(
            quotedSeconds = 123_456_789L, lastTradedPrice = 350f, lastTradeQuantity = 10L, averageTradePrice = 349f,
            totalBuyQuantity = 300.0, totalSellQuantity = 100.0, lowPrice = 340f, highPrice = 360f, openPrice = 345f, closingPrice = 344f,
            yearlyLowPrice = 200f, yearlyHighPrice = 400f, circuitLowPrice = 275.2f, circuitHighPrice = 412.8f,
            timeStamp = 0L, jsonData = "{}", topicUuid = 1L,
        ))
        assertEquals("123,456,789.00", quote.list.single { it.label == resources.getString(StringIds.volumeLabel) }.value)
    }

    /** An index's gainers and losers stop loading when the constituents call fails with no error body (backend unreachable). */
    @Test
    fun aConstituentsCallThatFailsWithoutAnErrorStopsLoading() {
        val gson = GsonProvider.getGson()
        val stocks = BaseStocksListViewModel(
            ScripDetailsConstituentsRepository(CubeRequestProvider(context, gson)), EvbeRiaChimeraErrorViewModel(EvbeRiaStore(context), gson),
        )
        Backend.stop()
        val load = CoroutineScope(Dispatchers.Default).launch { stocks.loadConstituents("VLDIT", null, null, null, "INDEX") }
        idleUntil { load.isCompleted }
        assertTrue(load.isCompleted)
        assertFalse(stocks.uiState.value.isLoading)
    }
}
