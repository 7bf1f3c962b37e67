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
import biometric.GsonModule
import app.ui.util.empty
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import loader.FullScreenLoader
import locals.LocalNavBackStackEntry
import app.navigation.route.Route
import routes.addComposable
import app.screener.model.ScreenerMeta
import subscription.BoltSubscriptionEffect
import timerange.TimeRange
import app.instruments.Exchange
import visibility.InstrumentSubscriptionEffect
import visibility.rememberVisibleItemsState
import app.market.dto.ElementType

fun NavGraphBuilder.marketsGraph(
    mainNavController: NavHostController,
    navController: NavHostController,
    dashboardScrollState: RouteState,
    setToolbarType: (ToolbarType) -> Unit
) {
    // Nested graph under the market tab. Entering the tab lands on MarketRoute first.
    navigation(
        route = Route.HomepageRoute.HomepageTabsRoute.MarketTabRoute.getPath(),
        startDestination = Route.MarketRoute.getPath()
    ) {
        addComposable(
            route = Route.MarketRoute.MarketMovementRoute,
        ) {
            stockMovementDetailScreenNavigator(onBackClick = { navController.a0() }) {
                mainNavController.navigate(
                    Route.HomepageRoute.ScripRoute.EvbeRiaRoute.withInstrument(
                        it.instrumentId,
                        NavigationSource.MARKET.label
                    )
                )
            }
        }
        addComposable(
            route = Route.MarketRoute.IndicesViewAllRoute,
        ) { backstackEntry ->
            val exchangeValue =
                backstackEntry.arguments?.getString("exchange") ?: Exchange.NSE.exchange
            val exchange = Exchange.fromCode(exchangeValue)
            // A missing timeRange argument falls back to TODAY.
            val timeVal =
                backstackEntry.arguments?.getString("timeRange") ?: TimeRange.TODAY.value
            val initialPeriod = TimeRange.fromType(timeVal)
            indicesDetailScreen(
                onBackClick = { navController.a0() },
                onItemClick = {
                    mainNavController.navigate(
                        Route.HomepageRoute.ScripRoute.EvbeRiaRoute.withInstrument(
                            it.instrumentId,
                            NavigationSource.MARKET.label
                        )
                    )
                },
                feedType = if (exchange == Exchange.UNKNOWN) Exchange.NSE else exchange,
                periodType = initialPeriod
            )
        }

        addComposable(
            route = Route.MarketRoute.EtfViewAllRoute,
        ) { backstackEntry ->
            val timeVal =
                backstackEntry.arguments?.getString("timeRange") ?: TimeRange.TODAY.value
            val initialPeriod = TimeRange.fromType(timeVal)
            EtfDetailScreen(
                onItemClick = { item ->
                    mainNavController.navigate(
                        Route.HomepageRoute.ScripRoute.EvbeRiaRoute.withInstrument(
                            item.instrumentId,
                            NavigationSource.MARKET.label
                        )
                    )
                },
                initialPeriod = initialPeriod,
                onBackClick = { navController.a0() },
            )
        }
        addComposable(route = Route.MarketRoute.SectoralIndicesRoute) {
            SectoralIndicesDetailScreen(onBackClick = { navController.a0() },
                onItemClick = {
                    navController.navigate(
                        Route.MarketRoute.SectorialScripListingRoute.withSector(
                            it.name,
                            it.instrumentId,
                            GsonModule.provideGson().toJson(it.ixsaVoData)
                        )
                    )
                }
            )
        }
        addComposable(route = Route.MarketRoute.MarketNewsViewAllRoute) {
            MarketNewsViewAllScreen(onBackClick = { navController.a0() },

                onNavigate = { context, url ->
                    if (url.isNotEmpty()) {
                        mainNavController.navigate(
                            Route.MarketRoute.MarketNewsRoute.withUrl(url)
                        )
                    }
                }
            )
        }
        addComposable(route = Route.MarketRoute.SectorialScripListingRoute) {
            val viewModel: SectorialScripListingViewModel = hiltViewModel()
            val scripList = viewModel.scripList.collectAsStateWithLifecycle()
            val sectorName = viewModel.sectorName
            val sectorIndex = viewModel.sectorIndex
            val listState = rememberLazyListState()
            // Composition throws ClassCastException here if the repository's handler is not a
            // BoltLifeCycleSubscriptionHandlerV2.
            BoltSubscriptionEffect(
                handler = viewModel.instrumentRepository.instrumentSubscriptionHandler
                        as BoltLifeCycleSubscriptionHandlerV2
            )
            // The visible items come from the same listState that is handed to the screen below.
            // Passing a different state would make subscriptions ignore what is actually on
            // screen.
            InstrumentSubscriptionEffect(
                repository = viewModel.instrumentRepository,
                visibleItems = rememberVisibleItemsState(listState)
            )
            SectorialScripListingScreen(
                onBackClick = { navController.c0() },
                sectorName = sectorName,
                indexData = sectorIndex,
                scripList = scripList.value,
                onScripClick = {
                    mainNavController.navigate(
                        Route.HomepageRoute.ScripRoute.EvbeRiaRoute.withInstrument(
                            instrumentId = it.instrumentId,
                            fromScreen = NavigationSource.MARKET.label
                        )
                    )
                },
                listState = listState
            )
        }

        addComposable(
            route = Route.MarketRoute,
        ) { backStack ->
            val viewModel: MarketsViewModel = hiltViewModel()
            val selectedScreener by viewModel.selectedScreener.collectAsStateWithLifecycle()
            val widgets by viewModel.widgets.collectAsStateWithLifecycle()
            val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
            // Created with false and never driven by isLoading here.
            val swipeRefreshState = rememberSwipeRefreshState(false)
            val screenerList by viewModel.screenerList.collectAsStateWithLifecycle()
            val screenState = rememberMarketsScreenState()
            val listState = rememberLazyListState()
            val errorState by viewModel.errorState.collectAsStateWithLifecycle()
            val lastUpdatedTime by viewModel.lastUpdatedTime.collectAsStateWithLifecycle()
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on Unit, so the body runs once when this entry enters composition and the
            // onDispose call runs once when it leaves. Recomposition repeats neither call, and
            // both use the same viewModel.lifecycleObserver instance.
            DisposableEffect(Unit) {
                lifecycleOwner.lifecycle.a(viewModel.lifecycleObserver)
                onDispose {
                    lifecycleOwner.lifecycle.d(viewModel.lifecycleObserver)
                }
            }
            // While loading, only the loader is shown. The Bolt subscription effect and the
            // CompositionLocal below are not composed until isLoading turns false.
            if (isLoading) {
                Column(modifier = Modifier.fillMaxSize()) {
                    FullScreenLoader()
                }
            } else {
                // Keeps a local copy of the widgets, reset whenever the collected list changes
                val rememberedWidgets by remember(widgets) { mutableStateOf(widgets) }
                BoltSubscriptionEffect(handler = viewModel.boltSubscriptionHandler)
                CompositionLocalProvider(LocalNavBackStackEntry provides backStack) {
                    // Arguments are positional, so their order must match MarketsScreen's
                    // parameter list. Swapping two lambdas of the same shape would still compile
                    // but wire the wrong actions.
                    MarketsScreen(
                        swipeRefreshState,
                        { info ->
                            mainNavController.navigate(
                                Route.InfoRoute.InfoSheetRoute.withInfo(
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
                            viewModel.logScripClicked(scrip.name, marketWidget.value)
                            mainNavController.navigate(
                                Route.HomepageRoute.ScripRoute.EvbeRiaRoute.withInstrument(
                                    scrip.instrumentId,
                                    NavigationSource.MARKET.label
                                )
                            )
                        },
                        {
                            // Logging runs for every element type, including those the else branch
                            // leaves without navigation.
                            viewModel.logViewAllClicked(it.value)
                            // Each widget type opens its own view-all screen
                            when (it) {
                                ElementType.Index -> navController.navigate(
                                    Route.MarketRoute.IndicesViewAllRoute.createRoute()
                                )
                                ElementType.StockMovement -> {
                                    // The screener list is serialized at click time, so the
                                    // movement screen gets the list as it is then. With no
                                    // selection, an empty id is passed.
                                    val screenerListJson =
                                        GsonModule.provideGson().toJson(screenerList)
                                    navController.navigate(
                                        Route.MarketRoute.MarketMovementRoute.createRoute(
                                            screenerListJson,
                                            selectedScreener?.id ?: String.empty()
                                        )
                                    )
                                }
                                ElementType.ETF -> navController.navigate(
                                    Route.MarketRoute.EtfViewAllRoute.createRoute()
                                )
                                ElementType.SectoralPerformance -> navController.navigate(
                                    Route.MarketRoute.SectoralIndicesRoute.createRoute()
                                )
                                ElementType.News -> navController.navigate(
                                    Route.MarketRoute.MarketNewsViewAllRoute.getPath()
                                )
                                else -> {}
                            }
                        },
                        { context, url ->
                            if (url.isNotEmpty()) {
                                // The click is logged before navigating, under the News element
                                // type.
                                viewModel.onCtaClicked(ElementType.News.value, url)
                                // The article opens on mainNavController, while the view-all
                                // screens open on navController.
                                mainNavController.navigate(
                                    Route.MarketRoute.MarketNewsRoute.withUrl(url)
                                )
                            }
                        },
                        { viewModel.loadNextPage() },
                        { viewModel.onScreenerSelected(it) },
                        screenState,
                        {
                            // Sector clicks are logged as SectoralPerformance, whichever widget
                            // raised them.
                            viewModel.logScripClicked(it.name, ElementType.SectoralPerformance.value)
                            navController.navigate(
                                Route.MarketRoute.SectorialScripListingRoute.withSector(
                                    it.name,
                                    it.instrumentId,
                                    GsonModule.provideGson().toJson(it.ixsaVoData)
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
