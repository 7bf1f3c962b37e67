package watchlist.instrument

import com.google.gson.annotations.SerializedName

/**
 * Represents the core metadata and attributes of a specific financial
 * instrument.
 *
 * This class holds essential identifying information used for
 * displaying the asset to the user.
 */
class Instrument(
    /**
     * ID of the instrument. json id
     */
    @field:SerializedName("id")
    val id: String,
    /** The trading symbol or ticker (e.g., 'EZJ', 'RELIANCE-EQ').*/
    @field:SerializedName("symbol")
    val symbol: String,
    /** The full, descriptive name of the instrument (e.g., 'easyJet PLC').*/
    @field:SerializedName("name")
    val name: String,
    /** The exchange where the instrument is listed (e.g., 'NSE', 'NYSE').*/
    @field:SerializedName("exchange")
    val exchange: String,
    /**
     * numeric bolt ID of the instrument
     * json is "boltId"
     */
    @field:SerializedName("boltId")
    val boltId: Long,
    /**
     * Reference ID of the instrument.
     *json "ppRefId".
     */
    @field:SerializedName("ppRefId")
    val ppRefId: String
)
