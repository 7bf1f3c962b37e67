package app.watchlist4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds plain string entries only, not quotes or MarketWatchDto objects.
 */
class WatchListItems(
    @c_2("WATCHLIST")
    val watchList: List<String>
)
