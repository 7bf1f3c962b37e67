/*
 * Watchlist edit state: name plus current, original and deleted lists, all empty by default.
 */
package app.watchlist3

data class EditWatchListInfo(
    val name: String = "",
    val watchLists: List<WatchListScripItem> = emptyList(),
    val originalList: List<WatchListScripItem> = emptyList(),
    val deletedWatchLists : List<WatchListScripItem> =emptyList()
)
