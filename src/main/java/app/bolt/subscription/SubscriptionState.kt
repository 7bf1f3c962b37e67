/*
 * Wraps a grid or list scroll state into a BoltListState. The wrapper is remembered per state
 * object, so it survives recomposition and is rebuilt only when a different state is passed.
 */
package app.bolt.subscription

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberLazyGridSubscriptionState(lazyGridState: LazyGridState): BoltListState = remember(lazyGridState) {
    PagerItemKeys(
        lazyGridState
    )
}

@Composable
fun rememberLazyListSubscriptionState(listState: LazyListState): BoltListState =
    remember(listState) { ScrollItemKeys(listState) }
