/*
 * Draws the homepage bottom navigation bar, with one item per Tab, each having a Lottie icon and a
 * one-line label. Selection comes from the current destination's route. Clicks on unselected tabs
 * navigate through navigateSafe and then log the tab's label. Every click, selected or not, is
 * also passed to the shared RouteState.
 */
package app.calrotor

import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.dashboard.RouteState
import app.tabs3.Tab
import app.theme.ApeTheme
import ape.text.ApeText
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import androidx.compose.ui.text.style.TextAlign

@Composable
fun StocksDashboardBottomBar(
    bottomBarList: List<Tab>,
    currentDestination: NavDestination?,
    bottomNavController: NavHostController,
    logHomePageTabClicked: (String) -> Unit,
    logException: (Exception) -> Unit,
    dashboardScrollState: RouteState
) {
    BottomNavigation(
        backgroundColor = ApeTheme.colors.background,
        elevation = 0.dp
    ) {
        bottomBarList.forEach { tab ->
            // A tab is selected when either the current destination or its parent graph matches the tab's route.
            val selected = when {
                currentDestination?.route == tab.label -> true
                currentDestination?.parent?.route == tab.label -> true
                else -> false
            }
            // The shown label and the test tag come from tab.iconRes, resolved as a string
            // resource. The Lottie composition below is loaded from tab.labelRes as a raw
            // resource.
            val labelText = stringResource(tab.iconRes)
            val icn by rememberLottieComposition(LottieCompositionSpec.RawRes(tab.labelRes))
            BottomNavigationItem(
                selected = selected,
                onClick = {
                    if (!selected) {
                        navigateSafe(bottomNavController, tab.label, {
                            // Pops everything above the graph's start destination and saves the
                            // state of what was popped. This keeps the back stack shallow when
                            // switching tabs, and lets a tab's state be restored later.
                            popUpTo(bottomNavController.graph.findStartDestination().id) {
                                saveState = true
                            }
                            // launchSingleTop avoids a second copy of the route on top.
                            // restoreState brings back any state saved earlier for that route.
                            launchSingleTop = true
                            restoreState = true
                        }, logException)
                        // Runs whenever navigateSafe returns, which includes a navigation that
                        // threw and was only logged. So the click is logged either way.
                        logHomePageTabClicked(labelText)
                    }
                    dashboardScrollState.navigate(tab.label)
                },
                icon = {
                    val iconSize = if (selected) {
                        // A selected tab plays frames 0 to 70 once, and an unselected one plays
                        // frames 150 to 160 once. The resulting progress drives the
                        // LottieAnimation below.
                        animateLottieCompositionAsState(
                            icn,
                            clipSpec = LottieClipSpec.Frame(0, 70),
                            iterations = 1
                        )
                    } else {
                        animateLottieCompositionAsState(
                            icn,
                            clipSpec = LottieClipSpec.Frame(150, 160),
                            iterations = 1
                        )
                    }
                    LottieAnimation(
                        composition = icn,
                        progress = iconSize.progress,
                        modifier = Modifier.size(ApeTheme.spacing.medium)
                    )
                },
                modifier = Modifier.semantics(mergeDescendants = false) {
                    // Tests find each item by its resolved label text, so the tag follows the
                    // current locale.
                    testTag = labelText
                },
                label = {
                    val style = if (selected) ApeTheme.typography.selectedLabel.copy(color = ApeTheme.colors.primary)
                    else ApeTheme.typography.labelSmall.copy(color = ApeTheme.colors.secondary)
                    ApeText(
                        text = labelText,
                        textAlign = TextAlign.Center,
                        style = style,
                        maxLines = 1
                    )
                },
                alwaysShowLabel = true,
                selectedContentColor = ApeTheme.colors.selectedContent,
                unselectedContentColor = ApeTheme.colors.unselectedContent,
            )
        }
    }
}

// Navigation failures are reported through logException instead of crashing the bottom bar.
private fun navigateSafe(
    navController: NavHostController,
    route: String,
    builder: NavOptionsBuilder.() -> Unit,
    logException: (Exception) -> Unit
) {
    try {
        // Only Exception subclasses are caught. The failure goes to logException and the call
        // returns normally.
        navController.navigate(route, builder)
    } catch (e: Exception) {
        logException(e)
    }
}
