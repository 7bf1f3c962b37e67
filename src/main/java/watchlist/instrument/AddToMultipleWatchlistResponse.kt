package watchlist.instrument

import com.google.gson.annotations.SerializedName

/**
 * Represents the response received after updating a single
 * instrument's membership across multiple watchlists in a single operation.
 *
 * This structure lists which watchlists the instrument was added
 * to ([addedToWatchLists]) and which it was removed from ([removeFromWatchLists]),
 * together with the instrument's data.
 */
data class AddToMultipleWatchlistResponse(
    /**
     * ID of the instrument. Expected as "instrumentId" in response json.
     */
    @field:SerializedName("instrumentId")
    val instrumentId: String,
    /**
     * List of unique identifiers (watchlistId) for all watchlists that the
     * instrument was added to. json "addedToWatchlists".
     */
    @field:SerializedName("addedToWatchlists")
    val addedToWatchLists: List<String>,
    /**
     * List of unique identifiers (watchlistId) for all watchlists that the
     *  instrument was removed from. json "removedFromWatchlists".
     */
    @field:SerializedName("removedFromWatchlists")
    val removeFromWatchLists: List<String>,
    /**
     * Metadata about the instrument that was processed.
     *
     * json: "instrument" mapped into type [InstrumentData]
     */
    @field:SerializedName("instrument")
    val instrumentData : InstrumentData
)
