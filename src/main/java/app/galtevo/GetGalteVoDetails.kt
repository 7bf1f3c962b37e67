/*
 * Holds a temporary token and a state string, which Gson fills from matching JSON keys.
 */
package app.galtevo

import com.google.gson.annotations.SerializedName

data class GetGalteVoDetails(
    @SerializedName("tempToken")
    val tempToken: String,
    @SerializedName("state")
    val state: String
)
