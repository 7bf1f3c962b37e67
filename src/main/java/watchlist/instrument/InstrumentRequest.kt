package watchlist.instrument

import com.google.gson.annotations.SerializedName

/**
 * Represents a request body that wraps the instrument identifier
 * ([InstrumentIdentifier]) within the top-level field name ("instrument").
 */
class InstrumentRequest(
    /**
     * holds the unique identifier of the instrument.
     *
     * The [instrument] property is mapped to the JSON field "instrument" and
     * contains the nested identifier details.
     */
    @field:SerializedName("instrument")
    private val instrument: InstrumentIdentifier
)
