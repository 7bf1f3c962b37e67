/*
 * Gson request body asking for one symbol's historical data between the from and to values, at a
 * given resolution.
 */
package data.remote.model

import com.google.gson.annotations.SerializedName

data class FetchHistoricalDataRequest(@SerializedName("from") val from: Long? = 0,
                             @SerializedName("resolution") val resolution: String? = "",
                             @SerializedName("symbol") val symbol: String? = "",
                             @SerializedName("to") val to: Long? = 0)
