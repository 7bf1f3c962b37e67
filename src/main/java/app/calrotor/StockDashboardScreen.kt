/*
 * Builds the app's root navigation host inside a modal bottom sheet layout, so that destinations
 * handled by the bottom sheet navigator show as sheets with rounded top corners. The navigator is
 * added to the controller's navigator provider before NavHost registers the feature graphs, and
 * every graph shares that one controller. One dashboard scroll state and one IPO view model are
 * created here and passed to the graphs that take them. Navigation starts at the splash screen
 * with no enter or exit animation.
 */
package app.calrotor

import accounts.navigation.addAccountsGraph
import accounts.navigation.addHelpGraph
import accounts.navigation.addPreferencesGraph
import accounts.navigation.reportsGraph
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.common.ui.buySellGraph
import app.dashboard.rememberDashboardScrollState
import app.ipo.error.addIpoGraph
import app.navigation.route.Route
import app.navigator.buildPvGraph
import app.portfolio.ui.portfolioGraph
import app.scrip.ui.welneVoGraph
import app.splash.addSplashGraph
import app.tabs3.Tab
import app.theme.ApeTheme
import app.webview.navigation.setupEldeRioGraph
import androidx.core.splashscreen.SplashScreen
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.valdano.markets.newsDetailGraph
import com.valdano.markets.marketsGraph
import com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.IpoViewFullDetailsViewModel
import com.valdano.veldevia.orders.cdsl.cdslGraph
import com.valdano.watchlist.watchListGraph
import destinations.graph.addDestinationGraph
import discovery.graph.discoverGraph
import infodetails.infoDetailsBottomSheetGraph
import td0.onBoardingKycGraph
import login.graph.addLoginGraph
import notification.navigation.notificationGraph
import payments.navigation.buildPaymentsGraph
import search.navigation.addSearchGraph
import cn0.talteRioGraph

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalMaterialNavigationApi
@Composable
fun StockMainScreen(navController: NavHostController, splashScreen: SplashScreen) {
    // The navigator must be in the provider before NavHost builds its graph, so that sheet
    // destinations declared by the feature graphs can find it. This line runs on every
    // recomposition, but remember keeps the same navigator object each time.
    val bottomNavigator = rememberBottomSheetNavigator()
    navController.navigatorProvider.addNavigator(bottomNavigator)

    // hiltViewModel here is scoped to this composable's current view model store owner, not to an
    // IPO back stack entry, so one instance is shared by every destination that addIpoGraph
    // registers.
    val viewModel = hiltViewModel<IpoViewFullDetailsViewModel>()

    // The state is keyed by the discover tab's label, and the same object goes to the discover,
    // dashboard, portfolio, markets and talteRio graphs.
    val scrollState = rememberDashboardScrollState(Tab.DiscoverTab.label)
    // The sheet's corner radius comes from the theme spacing and applies only to the top two
    // corners, so the bottom edge stays square against the screen.
    ModalBottomSheetLayout(
            bottomSheetNavigator = bottomNavigator,
            sheetShape =
                    RoundedCornerShape(
                            topStart = ApeTheme.spacing.cornerRadius,
                            topEnd = ApeTheme.spacing.cornerRadius
                    )
    ) {
        // The host's own route is the splash route path and its start destination is the splash
        // screen path under it. The modifier keeps content clear of the status and navigation bars
        // and clips drawing to the host's bounds.
        NavHost(
                navController = navController,
                startDestination = Route.SplashRoute.SplashScreenRoute.path,
                modifier = Modifier.statusBarsPadding().navigationBarsPadding().clipToBounds(),
                route = Route.SplashRoute.path,
                enterTransition = { EnterTransition.None },
                exitTransition = { ExitTransition.None }
        ) {

            // Events raised by this graph are ignored here.
            discoverGraph(
                    mainNavController = navController,
                    navController = navController,
                    setToolbarType = {},
                    dashboardScrollState = scrollState
            )

            addDestinationGraph(navController = navController)

            // The splash screen object from the caller is passed only to the splash graph.
            addSplashGraph(navHostController = navController, splashScreen = splashScreen)

            addLoginGraph(navHostController = navController)

            // The dashboard graph receives the same scroll state as discover, so both see one
            // scroll position.
            stockDashboardGraph(
                    navController = navController,
                    dashboardScrollState = scrollState,
            )

            addSearchGraph(navHostController = navController)
            buySellGraph(navController = navController)
            watchListGraph(navController = navController)
            infoDetailsBottomSheetGraph(navController = navController)
            welneVoGraph(navController = navController)
            cdslGraph(navController = navController)
            addAccountsGraph(navHostController = navController)

            reportsGraph(navHostController = navController)

            addHelpGraph(navController)
            addPreferencesGraph(navController)
            buildPaymentsGraph(navController)
            portfolioGraph(navController, dashboardScrollState = scrollState)
            // Toolbar-type changes from the markets graph are ignored here.
            marketsGraph(
                navController,
                navController,
                dashboardScrollState = scrollState,
                setToolbarType = {}
            )
            onBoardingKycGraph(navController)
            buildPvGraph(navController)
            notificationGraph(navController)
            setupEldeRioGraph(navController)
            newsDetailGraph(navController)
            talteRioGraph(
                    mainNavHost = navController,
                    dashboardScrollState = scrollState,
            )
            // This is the only graph that takes the host-level IPO view model created above.
            addIpoGraph(navController = navController, viewModel = viewModel)

        }
    }
}

/**
 * Creates a sheet state that starts hidden and, with the default skipHalfExpanded of true, opens
 * only to full height. Keying remember on that state keeps one navigator until the state object
 * itself changes.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalMaterialNavigationApi
@Composable
private fun rememberBottomSheetNavigator(
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    skipHalfExpanded: Boolean = true
): BottomSheetNavigator {
    val sheetState =
            rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Hidden,
                    animationSpec = animationSpec,
                    skipHalfExpanded = skipHalfExpanded
            )
    return remember(sheetState) { BottomSheetNavigator(sheetState = sheetState) }
}
