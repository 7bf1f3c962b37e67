/*
 * Registers the Discover tab as a nested navigation graph of five destinations, each of which gets
 * a Hilt view model, collects its flows with lifecycle awareness, and hands that state plus click
 * callbacks to a page composable. Two controllers split the work: navController moves between
 * pages inside this graph, while mainNavController leaves it for search, scrip detail, IPO, web
 * view and info sheet routes. Three private extensions at the end build the shared search, scrip
 * detail and info sheet routes, so every page reaches them in the same way. Only the discovery,
 * screener and ETF list pages wire bolt subscription effects to their lazy list state.
 */
package discovery.graph

import androidx.hilt.navigation.compose.hiltViewModel
import android.net.Uri
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.navigation
import app.bolt.lifecycle.BoltLifecycleEffect
import app.bolt.subscription.BoltListLifecycleEffect
import app.bolt.subscription.rememberLazyGridSubscriptionState
import app.bolt.subscription.rememberLazyListSubscriptionState
import app.dashboard.RouteState
import app.navigation.route.Route
import app.navigation.route.addComposable
import app.resources.R
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import com.valdano.veldevia.common.util.NavigationSource
import app.stocks.collections.StocksHomePage
import com.valdano.veldevia.discovery.viewmodel.DiscoveryViewModel
import com.valdano.veldevia.discovery.viewmodel.StocksPageViewModel
import com.valdano.veldevia.discovery.viewmodel.ETFListPageViewModel
import com.valdano.veldevia.discovery.viewmodel.ETFsPageViewModel
import discovery.ui.etf.ETFHomePage
import discovery.ui.etf.ETFListPage
import com.valdano.veldevia.discovery.viewmodel.ScreenerPageViewModel
import screener3.ScreenerPage
import discovery.ui.DiscoveryPage
import screener3.ScreenerStock
import home.sections.HomeSection
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import offering.OfferingType
import toolbar.ToolbarType
import ui.infosheet.InfoBottomSheetData

/**
 * Meant to be called from a navigation host builder. setToolbarType is used only by the discovery
 * destination, and dashboardScrollState is only passed through to DiscoveryPage.
 */
fun NavGraphBuilder.discoverGraph(
    mainNavController: NavController,
    navController: NavController,
    setToolbarType: (toolbarType: ToolbarType) -> Unit,
    dashboardScrollState: RouteState,
) {
    // Navigating to the tab route lands on DiscoverRoute first, because it is this nested graph's
    // start destination; the other four pages are reached only by navigating from it.
    navigation(
        startDestination = Route.DiscoverRoute.path,
        route = Route.HomepageRoute.HomepageTabsRoute.DiscoverTabRoute.path
    ) {
        addComposable(Route.DiscoverRoute) {
            // Captured during composition because the click lambdas below call getString, and
            // those lambdas are not composable, so they cannot read LocalContext themselves.
            val context = LocalContext.current
            // hiltViewModel scopes the view model to this destination's back stack entry, so it is
            // kept across recomposition and cleared when the entry is popped.
            val viewModel: DiscoveryViewModel = hiltViewModel()
            val viewState by viewModel.viewState.collectAsStateWithLifecycle()
            val widgetsState by viewModel.widgets.collectAsStateWithLifecycle()
            val searchListState = rememberLazyListState()
            val scroll = rememberLazyGridState()
            // Keep bolt subscriptions in step with the lifecycle and the visible list items
            val boltLifeCycleHandler =
                viewModel.boltSubscriptionHandler.getBoltHandler() as BoltLifeCycleSubscriptionHandlerV2
            // The cast requires getBoltHandler to return a BoltLifeCycleSubscriptionHandlerV2; any
            // other type throws ClassCastException during composition.
            BoltLifecycleEffect(boltLifeCycleHandler = boltLifeCycleHandler)
            // The subscription state wraps the same searchListState that DiscoveryPage receives,
            // so the list effect sees the items that page is actually scrolling.
            BoltListLifecycleEffect(
                boltListLifecycleHandler = viewModel.boltSubscriptionHandler,
                state = rememberLazyListSubscriptionState(searchListState)
            )
            // Toolbar state follows the scroll offset while the first item is visible
            val scrollOffset = remember {
                // derivedStateOf reads only the scroll offset, so the effect below keys on a plain
                // Int that changes as the first visible item scrolls.
                derivedStateOf { searchListState.firstVisibleItemScrollOffset }
            }
            // The effect relaunches on each new offset and reads the index inside. With item 0
            // visible at offset 40 it sends ToolbarType(40, false); once item 1 or later is first,
            // it sends the fixed value 100 instead.
            LaunchedEffect(scrollOffset.value) {
                setToolbarType(
                    ToolbarType(
                        if (searchListState.firstVisibleItemIndex == 0) {
                            scrollOffset.value
                        } else {
                            100
                        },
                        false
                    )
                )
            }


            // onScreenerItemClicked and the view-all handler notify the view model, and
            // onScreenerItemClicked does so before navigating. onTalteRioClicked opens a web view
            // titled with the wealth_basket string, using the context captured above. onRefresh
            // hands loading back to the view model.
            DiscoveryPage(
                loadingState = viewState,
                lazyListState = searchListState,
                boltListLifecycleHandler = viewModel.boltSubscriptionHandler,
                widgets = widgetsState,
                onSearchClicked = {
                    mainNavController.navigateToDiscover()
                },
                onOfferingClicked = { offering ->
                    when (offering.type) {
                        // STOCKS and ETF push pages of this graph on navController, so they stay
                        // inside the Discover tab. Any other type not listed falls through to the
                        // empty branch, but viewModel.onOfferingClicked still runs after the when
                        // for every offering.
                        OfferingType.STOCKS -> {
                            navController.navigate(Route.DiscoverRoute.StocksRoute.path)
                        }

                        OfferingType.ETF -> {
                            navController.navigate(Route.DiscoverRoute.EtfsRoute.path)
                        }

                        // IPO leaves the graph on the main controller, tagging the source so the
                        // IPO home knows it came from the discovery homepage.
                        OfferingType.IPO -> {
                            mainNavController.navigate(Route.IpoRoute.IpoHomeRoute.withSource("discovery_homepage"))
                        }

                        OfferingType.TALTERIO -> {
                            // The wealth basket graph, whose start page opens with no url: the url
                            // route's own path carries the "{url}" placeholder as its value.
                            mainNavController.navigate(Route.TalteRioRoute.path)
                        }

                        else -> {

                        }
                    }
                    viewModel.onOfferingClicked(offering.type)
                },
                onIpoClicked = { card ->
                    mainNavController.navigate(
                        Route.IpoRoute.ObriMexRoute.withId(
                            card.scripId.orEmpty(),
                            "discovery_homepage"
                        )
                    )
                },
                onScreenerItemClicked = { screenerId, scrip ->
                    viewModel.onScreenerScripClicked(screenerId, scrip)
                    mainNavController.navigateToEtfScrip(scrip, "discovery_homepage")
                },
                onTalteRioClicked = { url ->
                    mainNavController.navigate(
                        Route.GenericRoute.WebViewRoute.withUrl(
                            url = url,
                            title = context.getString(R.string.wealth_basket)
                        )
                    )
                },
                onViewAllClicked = { widget ->
                    when (widget) {
                        is HomeSection.IposSection -> {
                            // Reaches the same IPO home with the same source as the IPO offering
                            // tile.
                            mainNavController.navigate(
                                Route.IpoRoute.IpoHomeRoute.withSource(
                                    source = "discovery_homepage"
                                )
                            )
                        }

                        is HomeSection.TalteRioSection -> {
                            // The web view opens the section's own redirectionUrl rather than a
                            // URL passed by the page.
                            mainNavController.navigate(
                                Route.GenericRoute.WebViewRoute.withUrl(
                                    url = widget.redirectionUrl,
                                    title = context.getString(R.string.wealth_basket)
                                )
                            )
                        }

                        is HomeSection.ScreenerSection -> {
                            // Screener sections stay in this graph and open StocksScreenerRoute,
                            // using the widget's screenerId as the section and its subTitle as the
                            // title. The stocks page collections reach the same route.
                            // onWidgetClicked runs after the when for every widget, including the
                            // unmatched ones.
                            navController.navigate(
                                Route.DiscoverRoute.StocksScreenerRoute.withSection(
                                    section = widget.screenerId,
                                    source = "discovery_homepage",
                                    title = widget.subTitle
                                )
                            )
                        }

                        else -> {

                        }
                    }
                    viewModel.onWidgetClicked(widget)
                },
                onRefresh = viewModel::setLoading,
                dashboardScrollState = dashboardScrollState
            )
        }

        // The stocks home has no bolt effects. A collection click logs through onStockClicked and
        // then opens the screener route with that item's id and displayName and the source
        // "stocks_homepage"; back pops this graph's stack.
        addComposable(Route.DiscoverRoute.StocksRoute) {
            val viewModel: StocksPageViewModel = hiltViewModel()
            val sectionDetails by viewModel.stocks.collectAsStateWithLifecycle()
            val header by viewModel.header.collectAsStateWithLifecycle()
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            val searchListState = rememberLazyListState()
            StocksHomePage(
                loadingState = uiState,
                sectors = header,
                collections = sectionDetails,
                onRetry = {
                    viewModel.retry()
                },
                onSectorClicked = { section ->
                    viewModel.onSectorClicked(section)
                },
                onSearchClicked = {
                    mainNavController.navigateToDiscover()
                },
                lazyListState = searchListState,
                onCollectionClicked = { scripId ->
                    viewModel.onStockClicked(scripId)
                    navController.navigate(
                        Route.DiscoverRoute.StocksScreenerRoute.withSection(
                            section = scripId.id,
                            source = "stocks_homepage",
                            title = scripId.displayName
                        )
                    )
                },
                onBackClick = {
                    navController.navigateUp()
                },
            )
        }

        addComposable(Route.DiscoverRoute.EtfsRoute) {
            val viewModel: ETFsPageViewModel = hiltViewModel()
            val etfSectionDetails by viewModel.etfs.collectAsStateWithLifecycle()
            val header by viewModel.header.collectAsStateWithLifecycle()
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            // Both strings are resolved once per composition, so the page header and the info
            // sheet opened from onInfoClick show the same text.
            val sectionTitle = stringResource(R.string.etfs_info_title)
            val sectionSubTitle = stringResource(R.string.etfs_info_subtitle)
            // onScreenerClick and onViewMoreClick open the same ETF list route with the same
            // arguments. They differ only in the event logged first: logCategoryClick or
            // logCategoryView. ETF taps go to scrip detail tagged "etfs_homepage".
            ETFHomePage(
                title = sectionTitle,
                subTitle = sectionSubTitle,
                uiState = uiState,
                header = header,
                etfSectionDetails = etfSectionDetails,
                onRetry = {
                    viewModel.retry()
                },
                onEtfClick = {
                    viewModel.onScripClicked(it)
                    mainNavController.navigateToEtfScrip(it, "etfs_homepage")
                },
                onScreenerClick = { title, screenerId ->
                    viewModel.logCategoryClick(screenerId)
                    navController.navigate(Route.DiscoverRoute.EtfListRoute.withSection(screenerId, "etfs_homepage", title))
                },
                onInfoClick = {
                    mainNavController.navigateToInfo(
                        sectionTitle,
                        sectionSubTitle
                    )
                },
                onViewMoreClick = { title, screenerId ->
                    viewModel.logCategoryView(screenerId)
                    navController.navigate(Route.DiscoverRoute.EtfListRoute.withSection(screenerId, "etfs_homepage", title))
                },
                onSearchClick = {
                    mainNavController.navigateToDiscover()
                },
                onBack = {
                    navController.navigateUp()
                }
            )
        }

        // Unlike the discovery page, the bolt handler is cast inline here, but with the same
        // requirement: any type other than BoltLifeCycleSubscriptionHandlerV2 throws during
        // composition.
        addComposable(Route.DiscoverRoute.StocksScreenerRoute) {
            val viewModel: ScreenerPageViewModel = hiltViewModel()
            val screenerInstruments by viewModel.instrumentsFlow.collectAsStateWithLifecycle()
            val screenerTitle by viewModel.titleFlow.collectAsStateWithLifecycle()
            val screenerSubTitle by viewModel.subTitleFlow.collectAsStateWithLifecycle()
            val screenerDescription by viewModel.descriptionFlow.collectAsStateWithLifecycle()
            val screenerLoadingState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
            val searchListState = rememberLazyListState()
            BoltLifecycleEffect(
                boltLifeCycleHandler = viewModel.boltSubscriptionHandler.getBoltHandler() as BoltLifeCycleSubscriptionHandlerV2
            )
            BoltListLifecycleEffect(
                boltListLifecycleHandler = viewModel.boltSubscriptionHandler,
                state = rememberLazyListSubscriptionState(searchListState)
            )
            // The shown description prefers the subtitle. For example, subtitle "" with
            // description "Top gainers" shows "Top gainers". onKnowMoreClicked always sends
            // screenerDescription, never the subtitle, to the info sheet.
            ScreenerPage(
                title = screenerTitle,
                description = screenerSubTitle.ifEmpty { screenerDescription },
                loadingState = screenerLoadingState,
                itemList = screenerInstruments,
                lazyListState = searchListState,
                onRefresh = viewModel::refresh,
                onItemClicked = {
                    viewModel.onScripClicked(it)
                    mainNavController.navigateToEtfScrip(it, "collections_page")
                },
                onSearchClicked = {
                    mainNavController.navigateToDiscover()
                },
                onKnowMoreClicked = {
                    mainNavController.navigateToInfo(screenerTitle, screenerDescription)
                },
                onBackClicked = {
                    navController.navigateUp()
                },
            )
        }

        // Same structure as the screener destination, with an extra period value taken from
        // viewModel.collections. Item taps also use the "collections_page" source, so scrip detail
        // cannot tell these two list pages apart by source.
        addComposable(Route.DiscoverRoute.EtfListRoute) {
            val viewModel: ETFListPageViewModel = hiltViewModel()
            val title by viewModel.titleFlow.collectAsStateWithLifecycle()
            val period by viewModel.collections.collectAsStateWithLifecycle()
            val instruments by viewModel.instrumentsFlow.collectAsStateWithLifecycle()
            val description by viewModel.descriptionFlow.collectAsStateWithLifecycle()
            val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
            val etfListState = rememberLazyListState()
            BoltLifecycleEffect(
                boltLifeCycleHandler = viewModel.boltSubscriptionHandler.getBoltHandler() as BoltLifeCycleSubscriptionHandlerV2
            )
            BoltListLifecycleEffect(
                boltListLifecycleHandler = viewModel.boltSubscriptionHandler,
                state = rememberLazyListSubscriptionState(etfListState)
            )
            // onKnowMoreClicked reads title and description as collected at the last composition,
            // so the info sheet shows whatever text the page currently displays.
            ETFListPage(
                title = title,
                description = description,
                loadingState = uiState,
                period = period,
                itemList = instruments,
                lazyListState = etfListState,
                onRefresh = viewModel::refresh,
                onItemClicked = {
                    viewModel.onScripClicked(it)
                    mainNavController.navigateToEtfScrip(it, "collections_page")
                },
                onSearchClicked = {
                    mainNavController.navigateToDiscover()
                },
                onBackClick = {
                    navController.navigateUp()
                },
                onKnowMoreClicked = {
                    mainNavController.navigateToInfo(title, description)
                }
            )
        }

    }
}

/**
 * Packs a header and a description into one route argument. The receiving bottom sheet has to
 * URI-decode it and parse the JSON back as InfoBottomSheetData.
 */
private fun NavController.navigateToInfo(title: String, subtitle: String) {
    val infoBottomSheet = InfoBottomSheetData(
        header = title,
        description = subtitle,
    )
    // JSON carries quotes and braces, and titles may hold characters such as "/" or "&";
    // Uri.encode escapes these so the whole payload fits in one path segment. For example, a title
    // of "P/E" reaches the route as "P%2FE" inside the encoded JSON.
    val categoryInfo = Uri.encode(Json.encodeToString(infoBottomSheet))
    navigate(Route.BottomSheetRoute.BottomSheetInfoRoute.withInfo(categoryInfo))
}

/**
 * Every scrip tap in this graph, stock or ETF, goes through here. The instrument id comes from
 * getScripId, and the source is one of "discovery_homepage", "etfs_homepage" or
 * "collections_page", depending on the page.
 */
private fun NavController.navigateToEtfScrip(stock: ScreenerStock, source: String) {
    navigate(
        Route.HomepageRoute.ScripRoute.EvbeRiaRoute.withInstrument(
            instrumentId = stock.getScripId(),
            source = source
        )
    )
}

/**
 * Every page's search action calls this on the main controller, so search always opens the
 * watchlist search route tagged with the DISCOVER source label, whichever Discover page it started
 * from.
 */
private fun NavController.navigateToDiscover() {
    navigate(
        Route.HomepageRoute.WatchlistSearchRoute.withSource(
            NavigationSource.DISCOVER.label
        )
    )
}
