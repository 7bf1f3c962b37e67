package stock

import com.google.gson.annotations.SerializedName

/**
 * Every field is required and non-null, and prices are held as Long.
 */
class StockQuote(
    @SerializedName("id") val id: String,
    @SerializedName("symbol")   val symbol: String,
    @SerializedName("name")   val name: String,
    @SerializedName("exchange") val exchange: String,
    @SerializedName("boltId") val  boltId: Long,
    @SerializedName("ppRefId") val ppRefId: String,
    // represents the prev close price of security
    @SerializedName("prevClose") val prevClose: Long,
    //represents the last traded price of security
    @SerializedName("ltp") val ltp: Long
)
