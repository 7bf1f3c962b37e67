/*
 * Gson model for historical data replies: untyped payload and success flag.
 */
package data.remote.model

import com.google.gson.annotations.SerializedName

data class FetchHistoricalDataModel(@SerializedName("data") val data: Any? = null,
                               @SerializedName("success") val success: Boolean? = false)
