/*
 * Shows a live-price trouble banner with a retry action. It appears only when the session's
 * connection state is true and the user is on one of a few listed screens. The state flow is
 * collected with lifecycle awareness, and the route comes from the nav back stack; both must pass
 * before the banner animates in. Tapping the retry text asks the session handler to refresh its
 * connection.
 */
package app.calrotor

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.bolt.subscription.BoltSessionHandler
import com.valdano.veldevia.R
import app.navigation.route.BuySellRoute
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * These are matched by substring, so any route containing one of them qualifies, for example
 * "scrip/details/{id}".
 */
private val allowedRoutes: List<String> = listOf(
    "homepage", BuySellRoute.routeTemplate, "scrip/details", "ipo/listed"
)

/**
 * This is the minimum row height, so the banner keeps its size even with short text.
 */
private val indicatorSize = 32.dp

@Composable
fun SocketConnectionStatusView(
    bolt: BoltSessionHandler,
    navController: NavHostController,
) {
    val connectionStatus by bolt.connectionState.collectAsStateWithLifecycle()
    // This is null when the back stack is empty or the destination has no route.
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route

    // This stays null when currentRoute is null, and the == true test below treats null as not
    // allowed.
    val isCurrentRouteAllowed = currentRoute?.let { isRouteAllowed(currentRoute = it, routes = allowedRoutes) }

    // Showing the banner needs both values to be exactly true; the exit runs the enter effects'
    // counterparts in reverse order.
    AnimatedVisibility(
        visible = connectionStatus == true && isCurrentRouteAllowed == true,
        enter = fadeIn() + expandVertically() + slideInVertically(),
        exit = slideOutVertically() + shrinkVertically() + fadeOut(),
    ) {
        val spaceBetweenPincersAndText = ApeTheme.spacing.indicatorWidth

        val pointColor = ApeTheme.colors.textNegative

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(ApeTheme.colors.backgroundNegative)
                .drawBehind {
                    // The stripe is painted behind the content and centred on the left edge, so
                    // half of its stroke width falls outside the row.
                    drawLine(
                        color = pointColor,
                        start = Offset(0f, 0f),
                        end = Offset(0f, size.height),
                        strokeWidth = spaceBetweenPincersAndText.toPx(),
                    )
                }
                .padding(horizontal = ApeTheme.spacing.horizontalPadding, vertical = ApeTheme.spacing.verticalPadding)
                .heightIn(min = indicatorSize), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
        ) {
            ApeText(stringResource(R.string.trouble_getting_live_prices),
                modifier = Modifier, style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textNegative))
            // Each tap calls refreshConnection; the banner hides only once connectionState stops
            // being true.
            ApeText(
                stringResource(R.string.try_again), modifier = Modifier.clickable { bolt.refreshConnection() }, style = ApeTheme.typography.bodyEmphasized.copy(color = ApeTheme.colors.textNegative)
            )
        }
    }
}

// A route is allowed when it contains any of the given route patterns.
private fun isRouteAllowed(currentRoute: String, routes: Collection<String>): Boolean {
    // The loop returns at the first pattern contained in the route; an empty collection gives
    // false.
    for (route in routes) {
        if (currentRoute.contains(route)) {
            return true
        }
    }
    return false
}
