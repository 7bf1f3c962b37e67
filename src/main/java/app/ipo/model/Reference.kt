package app.ipo.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * ltp is a Long rather than a Double, like boltId, so it holds whole numbers only.
 */
data class Reference(
    @c_2("boltId")
    val boltId: Long,
    @c_2("exchange")
    val exchange: String,
    @c_2("instrumentId")
    val instrumentId: String,
    @c_2("ltp")
    val ltp: Long,
    @c_2("symbol")
    val symbol: String
)
