/*
 * Adapts a lazy grid's state to BoltListState, exposing its scrolling flag and the keys of
 * currently visible items as ItemKeys.
 */
package app.bolt.subscription

import androidx.compose.foundation.lazy.grid.LazyGridState
import itemkey.ItemKey

class PagerItemKeys(private val lazyListState: LazyGridState): BoltListState {

    override val isScrollInProgress: Boolean
        get() = lazyListState.isScrollInProgress

    override val itemKeys: List<ItemKey>
        get() = lazyListState.layoutInfo.visibleItemsInfo.map { pageInfo ->
            ItemKey(pageInfo.key)
        }
}
