package com.valdano.veldevia.common.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.dashboard.RouteState

/**
 * Scrolls a home tab's list back to its top when the user selects that tab again in the bottom bar
 * (RouteState publishes the reselected route), then marks the reselection handled.
 */
@Composable
fun scrollToTop(dashboardScrollState: RouteState, tab: String, lazyListState: LazyListState) =
    scrollToTopOnReselect(dashboardScrollState, tab) { lazyListState.animateScrollToItem(0) }

/** The same for a tab that shows a grid. */
@Composable
fun scrollToTop(dashboardScrollState: RouteState, tab: String, gridState: LazyGridState) =
    scrollToTopOnReselect(dashboardScrollState, tab) { gridState.animateScrollToItem(0) }

@Composable
private fun scrollToTopOnReselect(dashboardScrollState: RouteState, tab: String, scroll: suspend () -> Unit) {
    val reselected = dashboardScrollState.routeState.value
    LaunchedEffect(reselected) {
        if (reselected == tab) {
            scroll()
            dashboardScrollState.clearRoute()
        }
    }
}
