/*
 * Gson-mapped instrument reference: boltId and ltp are Long; exchange, instrumentId and symbol are
 * non-null strings.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class Reference(
    @SerializedName("boltId")
    val boltId: Long,
    @SerializedName("exchange")
    val exchange: String,
    @SerializedName("instrumentId")
    val instrumentId: String,
    @SerializedName("ltp")
    val ltp: Long,
    @SerializedName("symbol")
    val symbol: String
)
