package watchlist.instrument

import com.google.gson.annotations.SerializedName as c_2

/**
 * Represents a composite identifier of an instrument within a watchlist.
 *
 * This class acts as a **key** by combining:
 * 1. The [marketwatchId] of the watchlist.
 * 2. The target [instrumentId].
 */
class InstrumentWatchlistKey(
    @field:c_2("marketwatchId")
    private val marketwatchId: String,
    @field:c_2("instrumentId")
    private val instrumentId: String
)
