package app.scrip.ui

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import bookmark.BookmarkConfigStore
import com.valdano.bookmark.viewmodel.MultipleBookmarkViewModel
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.SavedStateHandle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.scrip_detail.fundamentals.viewmodel.EvbeRiaFundamentalsViewModel
import com.valdano.scrip_detail.technicals.viewmodel.EvbeRiaTechnicalsViewModel
import fundamentals.StockReportMapperImpl
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.mutableStateOf
import app.welnevo.events.EventsPagerViewModel
import com.valdano.scrip_detail.events.repository.EvbeRiaEventsNetworkRepository
import eventdata.ScripDetailsEventDataProvider
import events.ui.EventsList
import app.evberia.BaseStocksListViewModel
import com.valdano.scrip_detail.stocks.viewmodel.EvbeRiaStocksViewModel
import repository.ScripDetailsConstituentsRepository
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import com.valdano.scrip_detail.news.repository.EvbeRiaNewsNetworkRepository
import newsfilter.NewsFiltersData
import welnevo.news.ui.NewsList
import welnevo.news.viewmodel.NewsPagerViewModel
import app.bolt.subscription.ViewPagerSubscriptionHandler
import com.valdano.scrip_detail.related.repository.EvbeRiaRelatedNetworkRepository
import com.valdano.scrip_detail.related.viewmodel.EvbeRiaRelatedViewModel
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import app.model3.RequestFactory
import app.model3.TopicCache
import app.model3.WatchListRepositoryImpl
import com.valdano.watchlist.data.network.WatchListNetworkRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.analytics.stock.EvbeRiaAnalytics
import app.evberia.EvbeRiaChimeraErrorViewModel
import app.navigation.route.BuySellRoute
import app.navigation.route.Route.HomepageRoute.ScripRoute.EvbeRiaRoute
import calendar.cache.ZalriDexCache
import chart.MarketHoursRepository
import com.valdano.bookmark.network.StockBookmarkRequestProvider
import com.valdano.database.AppDatabase
import com.valdano.scrip_detail.bottomsheet.repository.WelneVoNetworkRepository
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import com.valdano.scrip_detail.related.service.CubeRequestProvider
import com.valdano.veldevia.common.util.NavigationSource
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository
import datasource2.StockNetworkSourceImpl
import datasource2.WatchlistLocalSourceImpl
import datasource2.WatchlistRepositoryImpl
import evberia.config.EvbeRiaStore
import kotlinx.coroutines.Dispatchers
import mapping.CalendarMapper
import network.LiveChain
import network.adapters.GsonProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.ResourceProvider
import server.time.ServerTimeConfigStore
import server.time.ServerTimeOffset
import server.time.ServerTimeProvider
import server.time.ServerTimeSyncManager
import transformer.ScripDetailBasicInfoTransformer
import ui.testing.composeRuleChain
import util.format.formatNumber
import viewmodel.BaseViewModelInjector
import welnevo.bottomsheet.ui.WelneVoScreen
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.core.view.children
import app.chart3.ChartPreferenceStore
import chart.ChartRepositoryImpl
import chart.ui.ChartWebViewBridge
import com.valdano.veldevia.chart.fullChart.viewmodel.WebViewViewModel
import com.valdano.veldevia.chart.network.ChartsRequestProvider
import network.InMemoryChimeraKeyValueDao
import network.configWriteChain
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * A scrip tapped in a watchlist opens its details by the route the watchlist builds; the
 * details screen shows the scrip's name and live price from the backend, its buy button opens the
 * order form for that instrument and its bookmark saves the scrip's watchlists.
 */
@RunWith(RobolectricTestRunner::class)
class ScripDetailsJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val rules = composeRuleChain()
    private val compose = rules.first
    private val live = LiveChain(context)

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(live).around(rules.second)

    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun close() {
        screenStore.viewModelStore.clear()
        db.close()
    }

    private fun bookmarks() = WatchlistRepositoryImpl(
        Dispatchers.IO, StockNetworkSourceImpl(StockBookmarkRequestProvider(context)),
        WatchlistLocalSourceImpl(db.watchListRepository()),
    )

    private fun watchLists() = WatchListRepositoryImpl(
        Dispatchers.IO, WatchListNetworkRepository(RequestFactory(context)),
        app.watchlist.WatchlistRepositoryImpl(db.marketWatchDao(), db.watchListRepository(), WatchlistLocalSourceImpl(db.watchListRepository())),
        TopicCache(),
    )

    /** The scrip details' store, one per app as the DI holds it (two stores on one file may not both be active). */
    private val scripStore by lazy { EvbeRiaStore(context) }

    private val serverTime by lazy {
        val offset = ServerTimeOffset(ServerTimeConfigStore(context))
        ServerTimeProvider(ServerTimeSyncManager(offset, ServerTimeRepository(context)), offset)
    }

    /** The details' view model as the DI builds it, over the route's arguments. */
    private fun detailsModel(arguments: SavedStateHandle): WelneVoViewModel {
        val gson = GsonProvider.getGson()
        val handler = live.lifecycleHandler()
        return live.keep(BaseViewModelInjector.injectResourceProvider(WelneVoViewModel(
            WelneVoNetworkRepository(gson, CubeRequestProvider(context, gson)), arguments, handler,
            ScripDetailBasicInfoTransformer(),
            bookmarks(),
            EvbeRiaAnalytics(AnalyticsManager()),
            MarketHoursRepository(serverTime, ZalriDexCache(db.calendarDao(), CalendarMapper(gson))),
            serverTime, scripStore, gson, EvbeRiaChimeraErrorViewModel(scripStore, gson),
        ), ResourceProvider(context))).also { live.resume(handler) }
    }

    private val screenStore = object : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }

    private lateinit var nav: NavHostController
    private var model: WelneVoViewModel? = null

    /** What a tap on the scrip's row in the watchlist tab does (WatchListTabsPager): ELTR-NSE's details, on [tab]. */
    private fun openDetailsFromTheWatchlist(tab: String = "chart", instrumentId: String = "ELTR-NSE") {
        // The chart tab's web chart, as the DI builds it.
        val gson = GsonProvider.getGson()
        inScreenStore(WebViewViewModel(
            ChartPreferenceStore(context, gson), ChartRepositoryImpl(Dispatchers.IO, ChartsRequestProvider(context)),
            live.lifecycleHandler(), MarketHoursRepository(serverTime, ZalriDexCache(db.calendarDao(), CalendarMapper(gson))), gson,
            configWriteChain(context, live.sessionHelper, InMemoryChimeraKeyValueDao()), SavedStateHandle(),
        ))
        screenStore.viewModelStore.put(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + MultipleBookmarkViewModel::class.java.canonicalName,
            BaseViewModelInjector.injectResourceProvider(MultipleBookmarkViewModel(bookmarks(), GsonProvider.getGson(), BookmarkConfigStore(context), watchLists()), ResourceProvider(context)),
        )
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "watchlist") {
                composable("watchlist") {}
                composable(EvbeRiaRoute.path, listOf(
                    navArgument("instrumentId") { type = NavType.StringType; defaultValue = "" },
                    navArgument("watchListName") { defaultValue = "globalSearch" },
                    navArgument("watchListId") { defaultValue = "globalSearch" },
                    navArgument("tab") { defaultValue = "overview" },
                    navArgument("source") { type = NavType.StringType; defaultValue = NavigationSource.DEEP_LINK.label },
                )) { entry ->
                    val details = remember(entry) {
                        detailsModel(SavedStateHandle.createHandle(null, entry.arguments)).also { model = it }
                    }
                    // The screen's store, holding the watchlist picker's view model as the DI would build it.
                    CompositionLocalProvider(LocalViewModelStoreOwner provides screenStore) {
                        WelneVoScreen(
                            navHostController = nav, model = details, openWelneVo = { _, _ -> },
                            onBuySellButtonClick = { nav.navigate(it) }, onClickViewFullDetails = { _, _ -> },
                            onBackPressed = {}, onSearchClicked = {}, onClickInfo = {},
                        )
                    }
                }
                composable(BuySellRoute.routeTemplate) {}
            }
        }
        // The order buttons' loading dots (ape.atoms.buttons.drawButton) animate without end, even
        // when hidden, so the clock is moved by hand: each check first advances it one step.
        compose.mainClock.autoAdvance = false
        compose.runOnUiThread {
            // On the chart tab, whose neighbours show titles only: the overview's and the
            // related tab's view models come from the activity's DI component (ScripOverviewFromStart
            // runs the overview tab from the start).
            nav.navigate(EvbeRiaRoute.withWatchlist(instrumentId, "wl1", "My Watchlist", NavigationSource.WATCHLIST.label).replace("{tab}", tab))
        }
        compose.waitUntil(20_000) { shows("Eltrasoft Systems") }
    }

    private fun shows(text: String): Boolean {
        compose.mainClock.advanceTimeBy(50)
        return compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun aWatchlistScripOpensItsDetailsAndItsBuyButtonTheOrderForm() {
        openDetailsFromTheWatchlist()
        assertEquals("ELTR-NSE", model!!.instrumentId.value)
        assertEquals("My Watchlist", model!!.watchListName.value)
        // The live price the screen shows, in rupees.
        compose.waitUntil(20_000) {
            val price = model!!.ltpFlow.value.ltp
            price > 0f && shows("\u20B9" + price.formatNumber())
        }

        compose.onNodeWithText("BUY").performClick()
        compose.mainClock.advanceTimeBy(50)
        val order = nav.currentBackStackEntry!!.arguments!!
        assertEquals(BuySellRoute.routeTemplate, nav.currentDestination?.route)
        assertEquals("ELTR-NSE", order.getString("instrumentId"))
        assertEquals("BUY", order.getString("transactionType"))
        assertEquals("NSE", order.getString("exchange"))
    }

    private fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }

    /**
     * The chart tab loads the scrip's web chart; the page's history call is answered with
     * the backend's daily candles, and the full view it asks for opens with buy and sell and closes.
     */
    @Test
    fun theChartTabLoadsTheWebChartAndAnswersItsPage() {
        openDetailsFromTheWatchlist()
        compose.waitUntil(20_000) { shows("Eltrasoft") && compose.activity.window.decorView.webView()?.let { shadowOf(it).lastLoadedUrl } != null }
        val page = shadowOf(compose.activity.window.decorView.webView()!!)
        assertTrue(page.lastLoadedUrl, page.lastLoadedUrl.contains("/web/trade/charts/ciq?symbol=ELTR-NSE&theme="))

        val bridge = page.getJavascriptInterface(ChartWebViewBridge.NAME) as ChartWebViewBridge
        val now = System.currentTimeMillis()
        bridge.fetchHistory(now, now - 30L * 24 * 3600 * 1000, "1D", "ELTR-NSE", "h1")
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            shows("Eltrasoft") && page.lastEvaluatedJavascript.orEmpty().startsWith("chartBridge.callbackHandler('h1',")
        }
        assertTrue(page.lastEvaluatedJavascript, page.lastEvaluatedJavascript.contains("\"s\":\"ok\""))

        bridge.toggleFullView()
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            shows("Sell") && compose.onAllNodesWithContentDescription("Close Button").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithContentDescription("Close Button").performClick()
        compose.waitUntil(20_000) { !shows("Sell") }
    }

    /** The details' tab view model [model], as the DI builds it, in the screen's store that the pager's tabs read. */
    private fun inScreenStore(model: BaseViewModel) = screenStore.viewModelStore.put(
        "androidx.lifecycle.ViewModelProvider.DefaultKey:" + model.javaClass.canonicalName,
        live.keep(BaseViewModelInjector.injectResourceProvider(model, ResourceProvider(context))),
    )

    /** The fundamentals tab lists the scrip's report cards; its neighbour, technicals, the moving averages. */
    @Test
    fun theFundamentalsAndTechnicalsTabsShowTheScripsCards() {
        val gson = GsonProvider.getGson()
        val arguments = SavedStateHandle(mapOf("instrumentId" to "ELTR-NSE"))
        val elements = WelneVoNetworkRepository(gson, CubeRequestProvider(context, gson))
        inScreenStore(EvbeRiaFundamentalsViewModel(elements, arguments, StockReportMapperImpl(ResourceProvider(context))))
        inScreenStore(EvbeRiaTechnicalsViewModel(elements, arguments, StockReportMapperImpl(ResourceProvider(context))))
        openDetailsFromTheWatchlist("fundamentals")
        compose.waitUntil(20_000) { shows("Key stats") && shows("Market cap") }

        // The tab row scrolls: past the screen's edge, the tab's own click action.
        compose.onNodeWithText("Technicals").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(20_000) { shows("Moving averages") && shows("5 day") }
    }

    /** The related tab lists the scrip's peers, the stocks of its sector. */
    @Test
    fun theRelatedTabListsTheScripsPeers() {
        val gson = GsonProvider.getGson()
        inScreenStore(EvbeRiaRelatedViewModel(
            EvbeRiaRelatedNetworkRepository(CubeRequestProvider(context, gson)),
            ViewPagerSubscriptionHandler(BoltViewPagerSubscriptionHandler(live.provider(), live.sessionHandler)),
            SavedStateHandle(mapOf("instrumentId" to "ELTR-NSE")),
            EvbeRiaChimeraErrorViewModel(scripStore, gson),
        ))
        openDetailsFromTheWatchlist("related")
        compose.waitUntil(20_000) { shows("Meridian Infotech") }
    }

    /**
     * The events tab's list of one event type (its first filter, dividends) under its
     * column headers, one row per event from the backend, and the news tab's list of the scrip's
     * headlines.
     */
    @Test
    fun theEventsAndNewsListsShowTheScripsDividendsAndHeadlines() {
        val cube = CubeRequestProvider(context, GsonProvider.getGson())
        val filter = ScripDetailsEventDataProvider().initialInstrumentId().items.first()
        val events = live.keep(BaseViewModelInjector.injectResourceProvider(
            EventsPagerViewModel(EvbeRiaEventsNetworkRepository(cube), "ELTR-NSE", filter), ResourceProvider(context),
        ))
        val headlines = NewsFiltersData.scripNews().filters.first()
        val news = live.keep(BaseViewModelInjector.injectResourceProvider(
            NewsPagerViewModel(EvbeRiaNewsNetworkRepository(cube), "ELTR-NSE", headlines), ResourceProvider(context),
        ))
        val details = detailsModel(SavedStateHandle(mapOf("instrumentId" to "ELTR-NSE")))
        compose.setContent {
            val sheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            Column {
                Box(Modifier.weight(1f)) {
                    EventsList(
                        events.eventsFlow, filter.type, events.titleFlow, filter.headerData, filter.duration, remember { mutableStateOf(0) },
                        rememberNavController(), details, sheet, onClickInfo = {},
                    )
                }
                Box(Modifier.weight(1f)) {
                    NewsList(
                        news.getPagingData(), headlines.type, news.getNewsState(), headlines.headerData, headlines.duration,
                        remember { mutableStateOf(0) }, rememberNavController(), details,
                    )
                }
            }
        }
        compose.mainClock.autoAdvance = false
        compose.waitUntil(20_000) { shows("Ex date") && shows("Final") && shows("Eltrasoft Systems (ELTR) traded at") }
        assertEquals(3, compose.onAllNodesWithText("Final").fetchSemanticsNodes().size)
        // Each headline's time shows as its date and time, not as a raw number.
        val times = compose.onAllNodesWithText("News  |  ", substring = true, useUnmergedTree = true).fetchSemanticsNodes()
            .map { node -> node.config[SemanticsProperties.Text].joinToString { it.text } }
        assertTrue("$times", times.isNotEmpty() && times.all { Regex("""News {2}\| {2}\d{2} \w{3} \d{4}, \d{2}:\d{2} [AP]M""").matches(it) })
    }

    /** An index's stocks tab lists its constituents. */
    @Test
    fun anIndexsStocksTabListsItsConstituents() {
        val gson = GsonProvider.getGson()
        val constituents = ScripDetailsConstituentsRepository(CubeRequestProvider(context, gson))
        inScreenStore(EvbeRiaStocksViewModel(
            ViewPagerSubscriptionHandler(BoltViewPagerSubscriptionHandler(live.provider(), live.sessionHandler)),
            SavedStateHandle(mapOf("instrumentId" to "VLDIT")), constituents,
            BaseStocksListViewModel(constituents, EvbeRiaChimeraErrorViewModel(scripStore, gson)),
        ))
        openDetailsFromTheWatchlist("stocks", "VLDIT")
        compose.waitUntil(20_000) { shows("Meridian Infotech") }
    }

    /** The bookmark in the details' top bar: the picker lists the watchlists and saves a change to the server. */
    @Test
    fun theBookmarkTakesTheScripOutOfAWatchlist() {
        // The watchlists the picker lists are the synced local ones.
        val watchlists = watchLists()
        val watchlist = runBlocking {
            watchlists.refreshWatchLists()
            watchlists.observeWatchLists().first { it.isNotEmpty() }.single().also { watchlists.updateScripPrices(listOf(it.id)) }
        }
        openDetailsFromTheWatchlist()

        compose.onNodeWithContentDescription("Bookmark").performClick()
        compose.waitUntil(20_000) { shows(watchlist.name) }
        compose.onNodeWithText(watchlist.name).performClick()
        compose.onNodeWithText("SAVE").performClick()
        compose.waitUntil(20_000) { shows("Watchlists updated") }
        val onServer = runBlocking {
            watchlists.updateScripPrices(listOf(watchlist.id))
            watchlists.observeMarketWatch(watchlist.id).first().map { it.scripId }
        }
        assertFalse("$onServer", "ELTR-NSE" in onServer)
    }
}
