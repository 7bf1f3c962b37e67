/*
 * Tracks the current route without notifying anyone, and publishes a route through routeState only
 * when it is selected again. Observers read that value and call clearRoute once they have handled
 * it.
 */
package app.dashboard

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver
import app.tabs3.Tab

class RouteState(initialRoute: String, reselectedRoute: String? = null) {
    private var route = initialRoute
    private val mutableRoute: MutableState<String?> = mutableStateOf(reselectedRoute)

    val routeState: State<String?> = mutableRoute

    fun clearRoute() {
        mutableRoute.value = null
    }

    // Selecting the current route again publishes it through routeState.
    fun navigate(route: String) {
        // With route "a", navigate("a") sets routeState to "a"; navigate("b") only moves route to
        // "b" and leaves routeState unchanged.
        if (route == this.route) {
            mutableRoute.value = this.route
        } else {
            this.route = route
        }
    }

    companion object {
        /**
         * Saves route and any pending reselection; on restore a null route falls back to the
         * Discover tab's tag.
         */
        val saver = listSaver(
            save = { listOf(it.route, it.routeState.value) },
            restore = { list ->
                RouteState(
                    initialRoute = list[0] ?: Tab.DiscoverTab.tag,
                    reselectedRoute = list[1]
                )
            }
        )
    }
}
