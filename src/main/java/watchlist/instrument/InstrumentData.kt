package watchlist.instrument

import com.google.gson.annotations.SerializedName

/**
 * Represents the core identifying data of a specific financial instrument
 * tracked within the watchlist system.
 *
 * This model holds the essential, unique, and descriptive properties required
 * to identify and display the instrument to the user
 */
data class InstrumentData(
    @field:SerializedName("id")
    val id: String,
    @field:SerializedName("symbol")
    val symbol: String,
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("exchange")
    val exchange: String,
    @field:SerializedName("boltId")
    val boltId: Int,
    @field:SerializedName("ppReferenceId")
    val ppRefId: String
)
