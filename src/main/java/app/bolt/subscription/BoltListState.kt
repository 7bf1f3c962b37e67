package app.bolt.subscription

import itemkey.ItemKey

/**
 * What the list subscription effect reads of a scrolling list: whether it is scrolling and the
 * keys of the items now visible.
 */
interface BoltListState {
    val isScrollInProgress: Boolean
    val itemKeys: List<ItemKey>
}
