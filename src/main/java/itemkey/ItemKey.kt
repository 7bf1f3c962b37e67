package itemkey

/**
 * The key of one visible list item, as the list was given it.
 */
data class ItemKey(val key: Any)
