/*
 * Shows redirector navigation inside a modal bottom sheet layout: the start screen navigates to a
 * route path taken from the Bundle, and the help graph's back action calls onBackPress.
 */
package app.navigator

import android.os.Bundle
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.theme.ApeTheme
import accounts.navigation.addHelpGraph
import app.navigation.route.Route
import app.navigation.route.addComposable
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ModalBottomSheetLayout

@Composable
fun RedirectorNavHost(
    navController: NavHostController,
    bundle: Bundle?,
    onBackPress: () -> Unit
) {
    // Setup BottomSheetNavigator
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    // Registered before NavHost builds the graph, so bottom sheet destinations have a navigator to
    // handle them.
    navController.navigatorProvider.addNavigator(bottomSheetNavigator)
    // Only the top corners are rounded, using the theme's corner radius.
    val shape = RoundedCornerShape(topEnd = ApeTheme.spacing.cornerRadius(), topStart = ApeTheme.spacing.cornerRadius())
    ModalBottomSheetLayout(
        bottomSheetNavigator,
        sheetShape = shape
    )
    {
        NavHost(
            navController,
            Route.PvRoute.PvRedirectorRoute.PvRedirectRoute.path,
            route = Route.PvRoute.PvRedirectorRoute.path,
            modifier = Modifier.fillMaxSize()
        ) {
            addComposable(navigationRoute = Route.PvRoute.PvRedirectorRoute.PvRedirectRoute) {
                // With a null bundle or no path, the start screen shows nothing and does not
                // redirect.
                val path = bundle?.getString("path")
                if (path != null) {
                    // Keyed on path, so navigation runs when the screen first composes and again
                    // only if the path changes, not on every recomposition.
                    LaunchedEffect(path) {
                        navController.navigate(path)
                    }
                }
            }
            addHelpGraph(
                navHostController = navController,
                onBack = onBackPress
            )
        }
    }
}

@Composable
private fun rememberBottomSheetNavigator(
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    skipHalfExpanded: Boolean = true
): BottomSheetNavigator {
    // The sheet starts hidden and, by default, skips the half-expanded stop.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        animationSpec,
        skipHalfExpanded = skipHalfExpanded
    )
    // Keyed on the sheet state, so recomposition reuses one navigator until that state object
    // changes.
    return remember(sheetState) { BottomSheetNavigator(sheetState) }
}
