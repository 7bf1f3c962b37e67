package infodetails

/**
 * Resources of the watchlist footer (AddEditWatchlistTailButton): its Add and Edit labels, the add
 * icon and the full-watchlist title (R ids).
 */
object InfoDetailsResources {
    val addLabel = R.string.wl_tail_add
    val editLabel = R.string.wl_tail_edit
    val addIcon = R.drawable.ic_add
    val defaultTitle = R.string.max_scrips_added
}
