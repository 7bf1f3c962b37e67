/*
 * Remembers a RouteState across recreation through RouteState.saver; initialRoute is used only
 * when nothing was saved.
 */
package app.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberDashboardScrollState(initialRoute: String): RouteState {
    return rememberSaveable(saver = RouteState.saver) {
        RouteState(initialRoute)
    }
}
