package app.bolt.subscription

import a0.g0_2
import itemkey.ItemKey

class PagerItemKeys(private val lazyListState: g0_2): BoltListState {

    override val isScrollInProgress: Boolean
        get() = lazyListState.a()

    /**
     * Recomputed on every read: one ItemKey per entry, same order.
     */
    override val itemKeys: List<ItemKey>
        get() = lazyListState.p().h().map { pageInfo ->
            ItemKey(pageInfo.key)
        }
}
