/*
 * Registers the market tab's nested navigation graph: the markets home destination plus its
 * view-all, movement, news and sector listing destinations. Two controllers split the work:
 * navController moves inside this graph and pops back, while mainNavController leaves it for scrip
 * detail, news URLs and info bottom sheets. The home destination collects view-model flows and
 * shows a full-screen loader while loading. Otherwise it passes MarketsScreen callbacks that log
 * to the view model and then navigate. Data crosses destinations as route arguments: screener
 * lists and sector index data as Gson JSON, info objects as URL-encoded kotlinx JSON.
 */
package com.valdano.markets

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.valdano.markets.viewmodel.SectorialScripListingViewModel
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import com.valdano.veldevia.common.util.NavigationSource
import app.dashboard.RouteState
import network.adapters.GsonProvider
import app.ui.util.empty
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import addmoney.ui.FullScreenLoader
import app.killswitch.ui.model.OrderListUiState
import locals.LocalNavBackStackEntry
import app.navigation.route.Route
import app.navigation.route.addComposable
import app.screener.model.ScreenerMeta
import app.bolt.lifecycle.BoltLifecycleEffect
import period.Period
import period.toTypeName
import app.instruments.Exchange
import app.bolt.subscription.BoltListLifecycleEffect
import app.bolt.subscription.rememberLazyListSubscriptionState
import toolbar.ToolbarType
import app.market.dto.ElementType

/**
 * Neither dashboardScrollState nor setToolbarType is read here; both are only forwarded to
 * MarketsScreen on the home destination.
 */
fun NavGraphBuilder.marketsGraph(
    mainNavController: NavHostController,
    navController: NavHostController,
    dashboardScrollState: RouteState,
    setToolbarType: (ToolbarType) -> Unit
) {
    // Because startDestination is MarketRoute, navigating to the market tab route lands on the
    // markets home destination defined at the end of this block.
    navigation(
        route = Route.HomepageRoute.HomepageTabsRoute.MarketTabRoute.path,
        startDestination = Route.MarketRoute.path
    ) {
        addComposable(
            navigationRoute = Route.MarketRoute.MarketMovementRoute,
        ) {
            // The trailing lambda gets the tapped item and opens its scrip detail on the main
            // controller, tagged with the MARKET navigation source like every other scrip tap in
            // this graph.
            StockMovementDetailScreenNavigator(onBackClick = { navController.popBackStack() }) {
                mainNavController.navigate(
                    Route.HomepageRoute.ScripRoute.EvbeRiaRoute.withInstrument(
                        it.scriptId,
                        NavigationSource.MARKET.label
                    )
                )
            }
        }
        // The exchange and timeRange arguments are optional: when either is absent from the back
        // stack entry, NSE and TODAY are used.
        addComposable(
            navigationRoute = Route.MarketRoute.IndicesViewAllRoute,
        ) { backstackEntry ->
            val exchangeValue =
                backstackEntry.arguments?.getString("exchange") ?: Exchange.NSE.code
            // If the code maps to Exchange.UNKNOWN, the screen still receives NSE, so a missing
            // argument and an unrecognised one end up on the same exchange.
            val exchange = Exchange.fromCode(exchangeValue)
            val timeVal =
                backstackEntry.arguments?.getString("timeRange") ?: Period.TODAY.toTypeName()
            // The default goes through toTypeName and back through fromType, so a missing argument
            // yields Period.TODAY the same way an explicit TODAY argument would.
            val initialPeriod = Period.fromType(timeVal)
            IndicesDetailScreen(
                onBackClick = { navController.popBackStack() },
                onScripSelect = {
                    mainNavController.navigate(
                        Route.HomepageRoute.ScripRoute.EvbeRiaRoute.withInstrument(
                            it.scriptId,
                            NavigationSource.MARKET.label
                        )
                    )
                },
                exchange = if (exchange == Exchange.UNKNOWN) Exchange.NSE else exchange,
                timeRange = initialPeriod
            )
        }

        // Unlike the indices view-all, this destination reads only timeRange; it takes no exchange
        // argument.
        addComposable(
            navigationRoute = Route.MarketRoute.EtfViewAllRoute,
        ) { backstackEntry ->
            val timeVal =
                backstackEntry.arguments?.getString("timeRange") ?: Period.TODAY.toTypeName()
            val initialPeriod = Period.fromType(timeVal)
            ETFDetailScreen(
                onScripItemClick = { item ->
                    mainNavController.navigate(
                        Route.HomepageRoute.ScripRoute.EvbeRiaRoute.withInstrument(
                            item.scriptId,
                            NavigationSource.MARKET.label
                        )
                    )
                },
                timeRange = initialPeriod,
                onBackClick = { navController.popBackStack() },
            )
        }
        addComposable(navigationRoute = Route.MarketRoute.MarketNewsViewAllRoute) {
            NewsDetailScreen(onBackPressed = { navController.popBackStack() },

                onNewsClick = { context, url ->
                    if (url.isNotEmpty()) {
                        mainNavController.navigate(
                            Route.MarketRoute.MarketNewsRoute.withUrl(url)
                        )
                    }
                }
            )
        }
        // Selecting a sector stays on navController, so back from the listing returns here. The
        // sector's name, id and Gson JSON of its ixsaVoData go into the listing route.
        addComposable(navigationRoute = Route.MarketRoute.SectoralIndicesRoute) {
            SectorialIndicesDetailScreen(onBackClick = { navController.popBackStack() },
                onItemClick = {
                    navController.navigate(
                        Route.MarketRoute.SectorialScripListingRoute.withGroup(
                            it.scripName,
                            it.scriptId,
                            GsonProvider.getGson().toJson(it.ixsaVoData)
                        )
                    )
                }
            )
        }
        // The route holds no argument parsing: sectorName and sectorIndex come from the view model
        // instead.
        addComposable(navigationRoute = Route.MarketRoute.SectorialScripListingRoute) {
            val viewModel: SectorialScripListingViewModel = hiltViewModel()
            // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED,
            // so the listing only receives scrip updates while visible.
            val scripList = viewModel.scripList.collectAsStateWithLifecycle()
            val sectorName = viewModel.sectorName
            val sectorIndex = viewModel.sectorIndex
            // This one list state is shared by the subscription state and the listing, so the list
            // subscription tracks the same scroll position the user sees.
            val listState = rememberLazyListState()
            // Composition throws ClassCastException here if the view model's handler is not a
            // BoltLifeCycleSubscriptionHandlerV2.
            BoltLifecycleEffect(
                boltLifeCycleHandler = viewModel.subscriptionHandler.getBoltHandler()
                        as BoltLifeCycleSubscriptionHandlerV2
            )
            // This effect receives the subscription handler itself, whereas the effect above
            // receives the Bolt handler it wraps.
            BoltListLifecycleEffect(
                boltListLifecycleHandler = viewModel.subscriptionHandler,
                state = rememberLazyListSubscriptionState(listState)
            )
            SectorialIndexScripListing(
                onBackPress = { navController.popBackStack() },
                title = sectorName,
                ixsaVoData = sectorIndex,
                scripList = scripList.value,
                onScripItemClick = {
                    mainNavController.navigate(
                        Route.HomepageRoute.ScripRoute.EvbeRiaRoute.withInstrument(
                            instrumentId = it.scriptId,
                            source = NavigationSource.MARKET.label
                        )
                    )
                },
                lazyListState = listState
            )
        }

        // Markets home destination; the back stack entry is kept as backStack so it can be exposed
        // to MarketsScreen's children below.
        addComposable(
            navigationRoute = Route.MarketRoute,
        ) { backStack ->
            val viewModel: MarketsViewModel = hiltViewModel()
            val selectedScreener by viewModel.selectedScreener.collectAsStateWithLifecycle()
            val widgets by viewModel.widgets.collectAsStateWithLifecycle()
            val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
            // The refresh state starts false and is never changed here; refreshing is triggered
            // through the viewModel.refresh callback passed to MarketsScreen.
            val swipeRefreshState = rememberSwipeRefreshState(false)
            val screenerList by viewModel.screenerList.collectAsStateWithLifecycle()
            val screenState = rememberMarketAnimationState()
            val listState = rememberLazyListState()
            val errorState by viewModel.errorState.collectAsStateWithLifecycle()
            val lastUpdatedTime by viewModel.lastUpdatedTime.collectAsStateWithLifecycle()
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on Unit, the observer is added once when this destination enters composition.
            // onDispose removes it, so the view model's observer does not stay attached after the
            // destination leaves.
            DisposableEffect(Unit) {
                lifecycleOwner.lifecycle.addObserver(viewModel.lifecycleObserver)
                onDispose {
                    lifecycleOwner.lifecycle.removeObserver(viewModel.lifecycleObserver)
                }
            }
            // While loading, neither the Bolt effect nor MarketsScreen is composed, so the Bolt
            // lifecycle effect starts only after loading ends. The loader's retry callback does
            // nothing.
            if (isLoading) {
                Column(modifier = Modifier.fillMaxSize()) {
                    FullScreenLoader(uiState = OrderListUiState.LoadingState(), onRetryClick = {})
                }
            } else {
                // Keeps a local copy of the widgets, reset whenever the collected list changes
                val rememberedWidgets by remember(widgets) { mutableStateOf(widgets) }
                BoltLifecycleEffect(boltLifeCycleHandler = viewModel.boltSubscriptionHandler)
                // Children of MarketsScreen can read this destination's back stack entry through
                // LocalNavBackStackEntry instead of having it passed down.
                CompositionLocalProvider(LocalNavBackStackEntry provides backStack) {
                    // Arguments are positional, so their order must match MarketsScreen's
                    // parameters exactly. A null selected screener is replaced by a ScreenerMeta
                    // with two empty strings. Info objects are JSON-encoded, then Uri.encode
                    // escapes them so they survive as a route argument.
                    MarketsScreen(
                        swipeRefreshState,
                        { info ->
                            mainNavController.navigate(
                                Route.BottomSheetRoute.BottomSheetInfoRoute.withInfo(
                                    Uri.encode(Json.encodeToString(info))
                                )
                            )
                        },
                        listState,
                        lastUpdatedTime,
                        { viewModel.refresh() },
                        selectedScreener ?: ScreenerMeta("", ""),
                        rememberedWidgets,
                        { scrip, marketWidget ->
                            viewModel.logScripClicked(scrip.scripName, marketWidget.value)
                            // The scrip click is logged with the scrip name and the widget's value
                            // before navigating away.
                            mainNavController.navigate(
                                Route.HomepageRoute.ScripRoute.EvbeRiaRoute.withInstrument(
                                    scrip.scriptId,
                                    NavigationSource.MARKET.label
                                )
                            )
                        },
                        {
                            // Logging happens before the when, so element types that fall to the
                            // else branch are still logged even though they open nothing.
                            viewModel.logViewAllClicked(it.value)
                            // Each widget type opens its own view-all screen
                            when (it) {
                                ElementType.Index -> navController.navigate(
                                    Route.MarketRoute.IndicesViewAllRoute.withFilters()
                                )
                                ElementType.StockMovement -> {
                                    // The screener list is serialized at click time, so the
                                    // movement screen receives the most recently collected list
                                    // rather than one captured earlier.
                                    val screenerListJson =
                                        GsonProvider.getGson().toJson(screenerList)
                                    // With no selected screener, an empty id is sent alongside the
                                    // list.
                                    navController.navigate(
                                        Route.MarketRoute.MarketMovementRoute.withScreener(
                                            screenerListJson,
                                            selectedScreener?.screenerId ?: String.empty()
                                        )
                                    )
                                }
                                // ETF and sectoral view-all both use withTimeRange with no
                                // argument, leaving the period to the route's default.
                                ElementType.ETF -> navController.navigate(
                                    Route.MarketRoute.EtfViewAllRoute.withTimeRange()
                                )
                                ElementType.SectoralPerformance -> navController.navigate(
                                    Route.MarketRoute.SectoralIndicesRoute.withTimeRange()
                                )
                                // News view-all carries no arguments, so the bare route path is
                                // enough.
                                ElementType.News -> navController.navigate(
                                    Route.MarketRoute.MarketNewsViewAllRoute.path
                                )
                                else -> {}
                            }
                        },
                        { context, url ->
                            if (url.isNotEmpty()) {
                                // The CTA is logged only for a non-empty URL, so a tap without a
                                // URL neither logs nor navigates.
                                viewModel.onCtaClicked(ElementType.News.value, url)
                                mainNavController.navigate(
                                    Route.MarketRoute.MarketNewsRoute.withUrl(url)
                                )
                            }
                        },
                        { viewModel.loadNextPage() },
                        { viewModel.onScreenerSelected(it) },
                        screenState,
                        {
                            // A sector tapped on the home screen is logged under
                            // SectoralPerformance and then opens the same listing route as a tap
                            // on the sectoral indices screen.
                            viewModel.logScripClicked(it.scripName, ElementType.SectoralPerformance.value)
                            navController.navigate(
                                Route.MarketRoute.SectorialScripListingRoute.withGroup(
                                    it.scripName,
                                    it.scriptId,
                                    GsonProvider.getGson().toJson(it.ixsaVoData)
                                )
                            )
                        },
                        { infoTitle -> viewModel.getInfoForTitle(infoTitle) },
                        { viewModel.getMarketInfo() },
                        { section -> viewModel.getSectionData(section) },
                        { section, ctaInfo -> viewModel.onCtaClicked(section, ctaInfo) },
                        { viewModel.onRetryClicked() },
                        setToolbarType,
                        errorState,
                        dashboardScrollState
                    )
                }
            }
        }
    }
}
