package app.watchlist4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Either list may be null, so callers must check before reading entries.
 */
class WatchlistAndScanner(
    @c_2("WATCHLIST")
    val watchlist:List<MarketWatchDto>?,
    @c_2("SCANNER")
    val scanner: List<MarketWatchDto>?
)
