package watchlist.instrument

import com.google.gson.annotations.SerializedName

/**
 * Represents a composite identifier of an instrument within a watchlist.
 *
 * This class acts as a **key** by combining:
 * 1. The [marketwatchId] of the watchlist.
 * 2. The target [instrumentId].
 */
class InstrumentWatchlistKey(
    @field:SerializedName("marketwatchId")
    private val marketwatchId: String,
    @field:SerializedName("instrumentId")
    private val instrumentId: String
)
