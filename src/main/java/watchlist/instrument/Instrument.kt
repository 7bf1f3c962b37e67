package watchlist.instrument

import com.google.gson.annotations.SerializedName as c_2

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
    @field:c_2("id")
    val id: String,
    /** The trading symbol or ticker (e.g., 'EZJ', 'RELIANCE-EQ').*/
    @field:c_2("symbol")
    val symbol: String,
    /** The full, descriptive name of the instrument (e.g., 'easyJet PLC').*/
    @field:c_2("name")
    val name: String,
    /** The exchange where the instrument is listed (e.g., 'NSE', 'NYSE').*/
    @field:c_2("exchange")
    val exchange: String,
    /**
     * numeric bolt ID of the instrument
     * json is "boltId"
     */
    @field:c_2("boltId")
    val boltId: Long,
    /**
     * Reference ID of the instrument.
     *json "ppRefId".
     */
    @field:c_2("ppRefId")
    val ppRefId: String
)
