package watchlist.instrument

import com.google.gson.annotations.SerializedName

/**
 * A container class that wraps an [Instrument] under the JSON field "instrument".
 */
class InstrumentWrapper(
    /**
     * holds the core metadata for the instrument.
     *
     * The [instrument] property is mapped from the JSON field "instrument" and
     * contains the core fields like symbol and name
     */
    @field:SerializedName("instrument")
    val instrument: Instrument,

    )
