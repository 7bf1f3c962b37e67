package watchlist.instrument

import com.google.gson.annotations.SerializedName

/**
 * Represents the request payload for adding or removing an
 * instrument from multiple watchlists at once.
 *
 * It defines two lists of watchlists:
 * 1. Watchlists to **add** the instrument to.
 * 2. Watchlists to **remove** the instrument from.
 */
data class AddToMultipleWatchListRequest(
    /** List of watchlist IDs to which the instrument should be added.*/
    @field:SerializedName("watchlistIdsToAddInstrument")
    val addToWatchLists: List<String>,
    /** List of watchlist IDs from which the instrument should be removed.*/
    @field:SerializedName("watchlistIdsRemoveAddInstrument")
    val removeFromWatchLists: List<String>
)
