package app.watchlist3

/**
 * Every field defaults to empty, so a new instance has no name and no lists.
 */
data class EditWatchListInfo(
    val name: String = "",
    val watchLists: List<MarketWatchData> = emptyList(),
    val originalList: List<MarketWatchData> = emptyList(),
    val deletedWatchLists : List<MarketWatchData> =emptyList()
)
