package stock

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is required and non-null, and prices are held as Long.
 */
class StockQuote(
    @c_2("id") val id: String,
    @c_2("symbol")   val symbol: String,
    @c_2("name")   val name: String,
    @c_2("exchange") val exchange: String,
    @c_2("boltId") val  boltId: Long,
    @c_2("ppRefId") val ppRefId: String,
    // represents the prev close price of security
    @c_2("prevClose") val prevClose: Long,
    //represents the last traded price of security
    @c_2("ltp") val ltp: Long
)
