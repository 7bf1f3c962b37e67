package app.market.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * Property names differ from the c_2 strings, for example id versus instrumentId.
 */
data class BasicInfo(
    @c_2("instrumentId")
    val id: String,

    @c_2("instrumentSymbol")
    val symbol: String,

    @c_2("ppRefId")
    val ppRefId: String,

    @c_2("instrumentName")
    val name: String,

    @c_2("boltId")
    val boltId: Long,

    @c_2("exchangeSymbol")
    val exchangeSymbol: String,
)
