package watchlist.instrument

import com.google.gson.annotations.SerializedName as c_2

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
    @field:c_2("instrument")
    val instrument: Instrument,

    )
