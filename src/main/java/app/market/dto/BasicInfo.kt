package app.market.dto

import com.google.gson.annotations.SerializedName

/**
 * Property names differ from the SerializedName strings, for example id versus instrumentId.
 */
data class BasicInfo(
    @SerializedName("instrumentId")
    val id: String,

    @SerializedName("instrumentSymbol")
    val symbol: String,

    @SerializedName("ppRefId")
    val ppRefId: String,

    @SerializedName("instrumentName")
    val name: String,

    @SerializedName("boltId")
    val boltId: Long,

    @SerializedName("exchangeSymbol")
    val exchangeSymbol: String,
)
