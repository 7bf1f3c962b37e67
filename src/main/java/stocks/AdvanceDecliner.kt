package stocks

import com.google.gson.annotations.SerializedName

/**
 * A scrip's peers (the instruments of its sector on its exchange) as the API pages them: how many
 * are up and down on the day, one page of their quotes, and the pointer to the next page (none
 * after the last).
 */
data class AdvanceDecliner(
    @SerializedName("advancers") val advancers: Int? = null,
    @SerializedName("decliners") val decliners: Int? = null,
    @SerializedName("instruments") val instruments: List<StockQuote> = emptyList(),
    @SerializedName("pointer") val pointer: String? = null,
)

/** One peer's identity and its last traded price and previous close, in paise. */
data class StockQuote(
    @SerializedName("instrumentId") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("symbol") val symbol: String,
    @SerializedName("boltId") val boltId: Long,
    @SerializedName("ppRefId") val ppRefId: String,
    @SerializedName("exchange") val exchange: String,
    @SerializedName("ltp") val ltp: Long,
    @SerializedName("prevClose") val prevClose: Long,
)
