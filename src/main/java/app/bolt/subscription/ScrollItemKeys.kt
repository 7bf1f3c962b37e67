/*
 * Adapts a lazy list's state to BoltListState, exposing its scrolling flag and visible items' keys
 * as ItemKeys, rebuilt on each read.
 */
package app.bolt.subscription

import itemkey.ItemKey
import androidx.compose.foundation.lazy.LazyListState

class ScrollItemKeys(private val lazyListState: LazyListState): BoltListState {

    override val isScrollInProgress: Boolean
        get() = lazyListState.isScrollInProgress

    override val itemKeys: List<ItemKey>
        get() = lazyListState.layoutInfo.visibleItemsInfo.map { pageInfo ->
            ItemKey(pageInfo.key)
        }
}
