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
import com.valdano.veldevia.discovery.viewmodel.StocksPageViewModel
import screener3.ScreenerStock
import home.sections.HomeSection
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import offering.OfferingType
import toolbar.ToolbarType
import ui.infosheet.InfoBottomSheetData

/**
 * The nested pages here (stocks, ETFs, screener, ETF list) navigate with navController and back
 * out with navigateUp. Anything outside this graph (IPO, wealth basket, web view, scrip details,
 * search, info sheet) goes through mainNavController.
 */
fun NavGraphBuilder.discoverGraph(
    mainNavController: NavController,
    navController: NavController,
    setToolbarType: (toolbarType: ToolbarType) -> Unit,
    dashboardScrollState: RouteState,
) {
    navigation(
        startDestination = Route.DiscoverRoute.path,
        route = Route.HomepageRoute.HomepageTabsRoute.DiscoverTabRoute.path
    ) {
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

    }
}

/**
 * This opens the info bottom sheet with the title and subtitle serialized into the route argument.
 * Empty strings are passed through as they are.
 */
private fun NavController.navigateToInfo(title: String, subtitle: String) {
    val infoBottomSheet = InfoBottomSheetData(
        header = title,
        description = subtitle,
    )
    // The JSON is percent-encoded because it travels inside a route string. Raw quotes, braces,
    // slashes or '?' would be read as part of the route instead of the argument.
    val categoryInfo = Uri.encode(Json.encodeToString(infoBottomSheet))
    navigate(Route.BottomSheetRoute.BottomSheetInfoRoute.withInfo(categoryInfo))
}

/**
 * Only scripId is carried to the details route. Every other field of the ScreenerStock is dropped.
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
 * Search always opens with the DISCOVER source label, whichever page in this graph called it.
 */
private fun NavController.navigateToDiscover() {
    navigate(
        Route.HomepageRoute.WatchlistSearchRoute.withSource(
            NavigationSource.DISCOVER.label
        )
    )
}
