/*
 * Pairs a count with a status string, read by Gson from same-named keys.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class ApplicationActive(
    @SerializedName("count") val count: Int,
    @SerializedName("status") val status: String
)
