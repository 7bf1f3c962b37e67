/*
 * Wraps the list of Watchlist objects found under the JSON key watchlists.
 */
package app.watchlist4

import com.google.gson.annotations.SerializedName

class WatchlistsResponse(
    @SerializedName("watchlists")
    val watchlists: List<Watchlist>
)
