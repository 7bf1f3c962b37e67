package com.valdano.veldevia.common.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.dashboard.RouteState

/**
 * Scrolls a dashboard tab's list back to its first item when the bottom bar reselects [tab]
 * (RouteState publishes the reselected route), then clears the reselection.
 */
@Composable
fun scrollToTop(routeState: RouteState, tab: String, listState: LazyListState) =
    scrollToTopOnReselect(routeState, tab) { listState.animateScrollToItem(0) }

@Composable
fun scrollToTop(routeState: RouteState, tab: String, gridState: LazyGridState) =
    scrollToTopOnReselect(routeState, tab) { gridState.animateScrollToItem(0) }

@Composable
private fun scrollToTopOnReselect(routeState: RouteState, tab: String, scroll: suspend () -> Unit) {
    val reselected = routeState.routeState.value
    LaunchedEffect(reselected) {
        if (reselected == tab) {
            scroll()
            routeState.clearRoute()
        }
    }
}
