/*
 * Holds the list of strings read from the JSON key WATCHLIST.
 */
package app.watchlist4

import com.google.gson.annotations.SerializedName

class WatchListItems(
    @SerializedName("WATCHLIST")
    val watchList: List<String>
)
