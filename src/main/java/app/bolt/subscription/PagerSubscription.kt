/*
 * Drives a Bolt pager subscription handler from pager position and lifecycle. While in
 * composition, the handler observes the lifecycle and is told whether this pageIndex is the
 * pager's current page. On leaving composition, the handler is deactivated first and then
 * unregistered.
 */
package app.bolt.subscription

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import androidx.compose.foundation.pager.PagerState
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapLatest
import logging.Logger

@ExperimentalFoundationApi
@Composable
fun AdapterPagerHandler(
    vararg keys: Any?,
    pagerState: PagerState,
    pageIndex: Int,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    baseBoltSubscriptionHandler: BoltViewPagerSubscriptionHandler
) {
    // The keys are spread so that each one is passed as its own key.
    LaunchedEffect(*arrayOf(*keys, pagerState, lifecycleOwner)) {
        // snapshotFlow emits only when currentPage changes, and mapLatest cancels an unfinished
        // callback once a newer page arrives; collect() is what runs the flow.
        snapshotFlow {
            pagerState.currentPage
        }.mapLatest { currPage ->
            Logger.debug("PageDebug$pageIndex", "curr page $currPage")
            // This reads currentPage again, so it can differ from currPage if the page moved after
            // emission.
            Logger.debug("PageDebug$pageIndex", "target page ${pagerState.currentPage}")
            if (pageIndex == currPage) {
                baseBoltSubscriptionHandler.onPageSelected()
            } else {
                baseBoltSubscriptionHandler.onPageUnselected()
            }
        }.collect()
    }

    DisposableEffect(*keys) {
        lifecycleOwner.lifecycle.addObserver(baseBoltSubscriptionHandler)
        onDispose {
            baseBoltSubscriptionHandler.deactivateIfActive()
            lifecycleOwner.lifecycle.removeObserver(baseBoltSubscriptionHandler)
        }
    }
}
