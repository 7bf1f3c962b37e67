package app.watchlist4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike WatchlistAndScanner, this list is non-nullable and holds full Watchlist objects.
 */
class WatchlistsResponse(
    @c_2("watchlists")
    val watchlists: List<Watchlist>
)
