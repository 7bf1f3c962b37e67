package app.market.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both net figures are Float; timestamp is a Long.
 */
data class  FIIDIIDto (
    @c_2("fiiEquityProvNet")
    val fii: Float,

    @c_2("diiEquityProvNet")
    val dii: Float,

    @c_2("timestamp")
    val timestamp: Long,

    ) : MarketElementResponse()
