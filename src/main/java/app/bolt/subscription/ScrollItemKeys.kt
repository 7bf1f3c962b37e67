package app.bolt.subscription

import itemkey.ItemKey
import z.y_2

class ScrollItemKeys(private val lazyListState: y_2): BoltListState {

    override val isScrollInProgress: Boolean
        get() = lazyListState.a()

    /**
     * Recomputed on every read: one ItemKey per entry, same order.
     */
    override val itemKeys: List<ItemKey>
        get() = lazyListState.s().h().map { pageInfo ->
            ItemKey(pageInfo.key)
        }
}
