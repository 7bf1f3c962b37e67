/*
 * UI state for watchlist tabs: loading flag, MarketWatch list, and error text.
 */
package app.watchlist3

data class WatchListTabsUiState(
    val loading: Boolean = false,
    val data: List<MarketWatch> = listOf(),
    val error: String = "",
)
