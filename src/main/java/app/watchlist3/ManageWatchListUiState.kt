package app.watchlist3

/**
 * Only deleted has a default, so data and originalList must always be supplied.
 */
data class ManageWatchListUiState(
    val data: List<MarketWatchData>,
    val originalList: List<MarketWatchData>,
    val deleted: List<MarketWatchData> = emptyList()
)
