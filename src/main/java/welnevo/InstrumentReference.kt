package welnevo

import com.google.gson.annotations.SerializedName

/**
 * The same instrument on another exchange: its id there and its live-price topic id.
 */
data class InstrumentReference(
    @SerializedName("instrumentId") val instrumentId: String?,
    @SerializedName("exchange") val exchange: String?,
    @SerializedName("boltId") val boltId: Long?
)
