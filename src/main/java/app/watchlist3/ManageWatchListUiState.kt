/*
 * Manage-screen state with current and original watchlists; deleted defaults to empty.
 */
package app.watchlist3

data class ManageWatchListUiState(
    val data: List<MarketWatch>,
    val originalList: List<MarketWatch>,
    val deleted: List<MarketWatch> = emptyList()
)
