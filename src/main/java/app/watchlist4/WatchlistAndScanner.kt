/*
 * Two nullable lists of id and name pairs, read from the JSON keys WATCHLIST and SCANNER; either
 * list may be null.
 */
package app.watchlist4

import com.google.gson.annotations.SerializedName

class WatchlistAndScanner(
    @SerializedName("WATCHLIST")
    val watchlist:List<MarketWatchDto>?,
    @SerializedName("SCANNER")
    val scanner: List<MarketWatchDto>?
)
