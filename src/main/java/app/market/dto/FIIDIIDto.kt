/*
 * Net provisional equity figures for fii and dii with a Long timestamp, plus inherited
 * elementType.
 */
package app.market.dto

import com.google.gson.annotations.SerializedName

data class  FIIDIIDto (
    @SerializedName("fiiEquityProvNet")
    val fii: Float,

    @SerializedName("diiEquityProvNet")
    val dii: Float,

    @SerializedName("timestamp")
    val timestamp: Long,

    ) : MarketElementResponse()
