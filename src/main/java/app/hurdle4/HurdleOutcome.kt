/*
 * Gson-mapped pair of an outcome code and its type string.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName

data class HurdleOutcome(
    @SerializedName("code") val code: String,
    @SerializedName("type") val type: String
)
