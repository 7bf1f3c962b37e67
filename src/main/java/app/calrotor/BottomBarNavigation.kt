/*
 * Builds the homepage's bottom-tab NavHost on bottomNav, registering the discover and markets
 * graphs and the portfolio, onboarding, watchlist and TalteRio tabs under the tabs route, while
 * each screen gets mainNavHost for navigation outside the tabs. Tabs report their toolbar needs
 * upward through setToolBarData, mostly by wrapping a title-bar value in a fresh ToolBarData, so
 * fields not set keep ToolBarData's defaults. The portfolio and onboarding tabs hand off to each
 * other by calling onNavItemChange and then navigateToRoute, which delegates to performNavigate to
 * pop the tab being left.
 */
package app.calrotor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.dashboard.RouteState
import app.navigation.route.Route
import toolbar.ToolbarType as TitleBarProperties
import app.toolbar.ToolBarData
import com.valdano.markets.marketsGraph
import com.valdano.veldevia.R
import com.valdano.veldevia.common.util.NavigationSource
import com.valdano.watchlist.WatchlistScreen
import discovery.graph.discoverGraph
import kyc.openaccount.screens.KycFullScreen
import elnevel.BannerType
import portfolio.home.ui.PortfolioScreenNavigator
import wealth.basket.ui.TalteRioSection

@Composable
fun BottomBarNavigation(
    modifier: Modifier,
    mainNavHost: NavHostController,
    bottomNav: NavHostController,
    startDestinationRoute: String,
    setToolBarData: (ToolBarData) -> Unit,
    onNavItemChange: () -> Unit,
    dashboardScrollState: RouteState,
) {
    // startDestinationRoute is the graph's start destination, so it should be one of the routes
    // registered in this block.
    NavHost(
        navController = bottomNav,
        startDestination = startDestinationRoute,
        modifier = modifier,
        route = Route.HomepageRoute.HomepageTabsRoute.path,
    ) {
        // Only this callback sets shouldHideToolBar to false explicitly; the markets callback
        // leaves it at ToolBarData's default.
        discoverGraph(
            mainNavController = mainNavHost,
            navController = bottomNav,
            setToolbarType = { value ->
                setToolBarData(
                    ToolBarData(
                        titleBarProperties = value,
                        shouldHideToolBar = false,
                    ),
                )
            },
            dashboardScrollState = dashboardScrollState,
        )

        // Arguments are positional here, so their order (main host, tab host, scroll state,
        // toolbar callback) must follow marketsGraph's parameter order.
        marketsGraph(
            mainNavHost,
            bottomNav,
            dashboardScrollState,
            { value ->
                setToolBarData(
                    ToolBarData(
                        titleBarProperties = value,
                    ),
                )
            },
        )

        composable(route = Route.HomepageRoute.HomepageTabsRoute.PortfolioTabRoute.path) {
            // LaunchedEffect(Unit) runs each time this destination enters composition, replacing
            // whatever toolbar data the previous tab left with plain defaults.
            LaunchedEffect(Unit) {
                setToolBarData(ToolBarData())
            }
            PortfolioScreenNavigator(
                navHostController = mainNavHost,
                dashboardScrollState,
            ) {
                // onNavItemChange is called before the back stack changes, matching the order used
                // in the onboarding tab's onClose.
                onNavItemChange()
                // With arguments (Onboarding, Portfolio), a stack of [Portfolio] becomes
                // [Onboarding].
                bottomNav.navigateToRoute(
                    Route.HomepageRoute.HomepageTabsRoute.OnboardingTabRoute.path,
                    Route.HomepageRoute.HomepageTabsRoute.PortfolioTabRoute.path,
                )
            }
        }

        // This tab sets no toolbar data when it opens. The toolbar keeps the previous tab's data
        // until KycFullScreen invokes onBack, which hides the tabs.
        composable(route = Route.HomepageRoute.HomepageTabsRoute.OnboardingTabRoute.path) {
            // onBack changes only the toolbar and does not navigate; onClose performs the reverse
            // of the portfolio tab's switch.
            KycFullScreen(
                navHostController = mainNavHost,
                entryPoint = BannerType.HOME_SCREEN,
                onBack = {
                    setToolBarData(
                        ToolBarData(
                            shouldShowTabs = false,
                        ),
                    )
                },
                onClose = {
                    onNavItemChange()
                    bottomNav.navigateToRoute(
                        Route.HomepageRoute.HomepageTabsRoute.PortfolioTabRoute.path,
                        Route.HomepageRoute.HomepageTabsRoute.OnboardingTabRoute.path,
                    )
                },
            )
        }

        composable(route = Route.HomepageRoute.HomepageTabsRoute.WatchlistTabRoute.path) {
            // Same reset as the portfolio tab, so the watchlist never inherits another tab's title
            // settings.
            LaunchedEffect(Unit) {
                setToolBarData(ToolBarData())
            }
            WatchlistScreen(
                navHostController = mainNavHost,
                dashboardScrollState,
            )
        }

        composable(route = Route.HomepageRoute.HomepageTabsRoute.TalteRioTabRoute.path) {
            // Later callbacks from TalteRioSection send a new ToolBarData holding only
            // titleBarProperties, which drops this height unless the section's own value sets one.
            LaunchedEffect(Unit) {
                setToolBarData(
                    ToolBarData(
                        titleBarProperties = TitleBarProperties(
                            titleBarHeight = 100,
                        ),
                    ),
                )
            }
            val context = LocalContext.current
            // The title is read during composition so the web-view callback captures a plain
            // string instead of looking up the context later.
            val title = context.getString(R.string.wealth_basket)
            TalteRioSection(
                navSource = NavigationSource.HOME_PAGE.label,
                navHostController = mainNavHost,
                scrollState = dashboardScrollState,
                setToolBarData = { value ->
                    setToolBarData(
                        ToolBarData(
                            titleBarProperties = value,
                        ),
                    )
                },
                showCallBackURLPush = { url ->
                    mainNavHost.navigate(
                        Route.GenericRoute.WebViewRoute.withUrl(url, title),
                    )
                },
            )
        }
    }
}

/**
 * Navigates to the tab [accounts] within the HomepageTabs navigation hierarchy.
 *
 * The back stack is cleared up to and including [startAccountsRoute], and only a single
 * instance of [accounts] is kept on top (no duplicates).
 */
fun NavHostController.navigateToRoute(
    accounts: String,
    startAccountsRoute: String,
) {
    // Public entry point; all tab switches go through performNavigate.
    this.performNavigate(accounts, startAccountsRoute)
}

private fun NavHostController.performNavigate(
    accounts: String,
    startAccountsRoute: String,
) {
    // Example: (Portfolio, Onboarding) turns a back stack of [Onboarding] into [Portfolio]. If
    // startAccountsRoute is not on the stack, nothing is popped and accounts is pushed on top.
    this.navigate(accounts) {
        // inclusive removes the startAccountsRoute entry itself, not just the entries above it.
        popUpTo(startAccountsRoute) {
            inclusive = true
        }
        // If accounts is already on top after popping, it is reused instead of being pushed again.
        launchSingleTop = true
    }
}
