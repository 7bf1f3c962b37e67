package watchlist.instrument

import com.google.gson.annotations.SerializedName as c_2

/**
 * Represents the core identifying data of a specific financial instrument
 * tracked within the watchlist system.
 *
 * This model holds the essential, unique, and descriptive properties required
 * to identify and display the instrument to the user
 */
data class InstrumentData(
    @field:c_2("id")
    val id: String,
    @field:c_2("symbol")
    val symbol: String,
    @field:c_2("name")
    val name: String,
    @field:c_2("exchange")
    val exchange: String,
    @field:c_2("boltId")
    val boltId: Int,
    @field:c_2("ppReferenceId")
    val ppRefId: String
)
