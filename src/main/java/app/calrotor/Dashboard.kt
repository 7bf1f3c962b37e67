/*
 * Builds the main dashboard screen as a Scaffold. Its bottom bar stacks a header, an index ticker
 * and the tab bar, and its body hosts a nested tab navigation graph with an optional toolbar drawn
 * over it. State comes from two Hilt view models, collected as Compose state. The selected tab is
 * worked out from the nested controller's current route and sets both the body's top padding and
 * the toolbar's search action. After the Scaffold, three private helpers draw the expiry widget,
 * the announcement and the notification-permission request, each only when its boolean is true.
 */
package app.calrotor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.valdano.markets.viewmodel.IndexWidgetViewModel
import com.valdano.veldevia.common.util.NotificationPermission
import com.valdano.veldevia.viewmodel.DashboardViewModel
import app.dashboard.RouteState
import app.navigation.route.Route.AccountsRoute.AccountRoute
import app.navigation.route.Route.DiscoverRoute
import app.navigation.route.Route.NotificationRoute.InboxRoute
import app.navigation.route.Route.MarketRoute
import app.navigation.route.Route.HomepageRoute.WatchlistSearchRoute
import app.tabs3.Tab.DiscoverTab
import app.tabs3.Tab.MarketTab
import app.markets.widgets.IndexWidget
import dashboard.notification.DashboardToolbar
import announcement.ui.AnnouncementWidget
import app.bolt.lifecycle.BoltLifecycleEffect
import app.expiry.ExpiryWidget
import app.theme.ApeTheme
import ui.surface.Surface

@Composable
fun Dashboard(
    mainNavHost: NavHostController,
    dashboardBackstack: NavBackStackEntry,
    dashboardScrollState: RouteState
) {
    val viewModel: DashboardViewModel = hiltViewModel()

    val status = viewModel.status.collectAsStateWithLifecycle()

    val indexWidgetViewModel: IndexWidgetViewModel = hiltViewModel()

    val indexWidgetData = indexWidgetViewModel.indexesFlow.collectAsStateWithLifecycle()

    BoltLifecycleEffect(boltLifeCycleHandler = indexWidgetViewModel.boltLifeCycleSubscriptionHandlerV2)

    // This controller drives only the nested tab graph. Account, inbox and search navigate through
    // mainNavHost instead, which leaves the dashboard.
    val navController = rememberNavController()

    val currentBackStackEntry by navController.currentBackStackEntryAsState()

    val currentRoute = currentBackStackEntry?.destination

    val items = viewModel.navItems.collectAsStateWithLifecycle()

    // The Market and Discover paths map to fixed tabs. Any other route is matched against nav item
    // labels, so a tab's label must equal its route path. The result is null before the nested
    // graph has an entry or when no label matches; then there is no extra padding, no search
    // action and fromTab is empty.
    val selectedTab = when (currentRoute?.route) {
        MarketRoute.path -> MarketTab
        DiscoverRoute.path -> DiscoverTab
        else -> items.value.find { it.label == currentRoute?.route }
    }

    val toolbarState = viewModel.toolbarState.collectAsStateWithLifecycle()

    // Unlike the other flows, this one is collected with collectAsState, which is not
    // lifecycle-aware. The pair's first value is the show flag and its second is the expiry text.
    val expiry = viewModel.buildExpiryFlow.collectAsState()
    val announcementState = viewModel.announcementFlow.collectAsStateWithLifecycle()
    // rememberSaveable keeps this flag across configuration changes. Once it is set to false
    // below, the permission request is not composed again while the saved state lives.
    val showDashboardManage = rememberSaveable { mutableStateOf(true) }
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        bottomBar = {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                DashboardHeader(navBackstackEntry = currentRoute, navController = dashboardBackstack)
                Surface(
                    content = {
                        IndexWidget(
                            modifier = Modifier.fillMaxWidth(),
                            scripList = indexWidgetData.value,
                        )
                    },
                    color = ApeTheme.colors.background
                )
                // This is read at composition from the tab currently shown and is empty when there
                // is no tab or no icon. The logging lambda captures it, so a switch logs the tab
                // that was showing before the click.
                val fromTab = selectedTab?.iconRes?.let { stringResource(it) } ?: ""
                StocksDashboardBottomBar(
                    bottomBarList = items.value,
                    currentDestination = currentRoute,
                    bottomNavController = navController,
                    logHomePageTabClicked = { to ->
                        viewModel.logTabSwitch(
                            fromTab = fromTab,
                            toTab = to
                        )
                    },
                    logException = { viewModel.logError(it) },
                    dashboardScrollState = dashboardScrollState
                )
            }
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier.fillMaxSize()
            ) {

                // The Scaffold padding keeps content clear of the stacked bottom bar. The extra
                // 56dp is added only when the tab is enabled and the toolbar is shown. If the
                // toolbar shows on a disabled or null tab, it overlaps the content instead.
                val dashboardModifier = Modifier
                    .padding(paddingValues)
                    .run {
                            if (selectedTab?.enabled == true && toolbarState.value.showToolbar) {
                                padding(top = 56.dp)
                            } else {
                                this
                            }
                        }
                // setToolBarData feeds the toolbarState read below. onNavItemChange reloads
                // navItems, which fill both the bottom bar and the selectedTab lookup.
                BottomBarNavigation(
                    modifier = dashboardModifier,
                    mainNavHost = mainNavHost,
                    bottomNav = navController,
                    startDestinationRoute = viewModel.bottomBarItems.label,
                    setToolBarData = { viewModel.setToolbarData(it) },
                    onNavItemChange = { viewModel.loadNavItems() },
                    dashboardScrollState = dashboardScrollState
                )
                // The toolbar is declared after the navigation host in the same Box, so it is
                // drawn on top, aligned to the top edge.
                if (toolbarState.value.showToolbar) {
                    DashboardToolbar(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.TopCenter),
                        profileImageUrl = status.value,
                        onProfileIconClicked = {
                            viewModel.logAccountClicked()
                            mainNavHost.navigate(AccountRoute.path)
                        },
                        onNotificationClicked =
                        {
                            mainNavHost.navigate(InboxRoute.path)
                        },
                        onSearchClicked = {


                            selectedTab?.let {
                                // This runs only when a tab is selected; with a null tab, a search
                                // click does nothing. The tab's tag is used for both the log and
                                // the search source.
                                viewModel.logSearchClicked(it.tag)

                                mainNavHost.navigate(
                                    WatchlistSearchRoute.withSource(source = it.tag)
                                )
                            }


                        },
                        navigationItem = selectedTab,
                        showSearchIcon = toolbarState.value.showSuggestion,
                        toolbarColorType = toolbarState.value.suggestion
                    )
                }
            }
        }
    )

    // When the first value of the expiry pair is false, nothing is drawn.
    mainNavHost.drawExpiry(show = expiry.value.first, expiry = expiry.value.second)

    // Both callbacks mark the announcement dismissed. On a deeplink this happens before the
    // deeplink is opened.
    mainNavHost.drawAnnouncement(
        showAnnouncement = announcementState.value,
        onDismiss = {
            viewModel.onAnnouncementDismissed()
        }, onDeeplink = {
            viewModel.onAnnouncementDismissed()
            viewModel.openDeeplink(deeplink = it)
        }
    )
    drawManageNotification(showManage = showDashboardManage.value) {
        showDashboardManage.value = false
    }
}

@Composable
private fun NavHostController.drawExpiry(show: Boolean, expiry: String) {
    if (show)
        ExpiryWidget(expiry, this)
}

@Composable
private fun NavHostController.drawAnnouncement(
    showAnnouncement: Boolean,
    onDismiss: () -> Unit,
    onDeeplink: (String) -> Unit
) {
    if (showAnnouncement)
        AnnouncementWidget(
            navHostController = this,
            onDismiss = onDismiss,
            onNavigateDeeplink = { it?.let(onDeeplink) }
        )
}

@Composable
private fun drawManageNotification(showManage: Boolean, onDismiss: () -> Unit) {
    // onDismiss is called during composition and sets the saved flag to false. The next
    // recomposition then skips this block, so NotificationPermission is composed only while the
    // flag is still true.
    if (showManage) {
        NotificationPermission(enabled = true)
        onDismiss()
    }
}
