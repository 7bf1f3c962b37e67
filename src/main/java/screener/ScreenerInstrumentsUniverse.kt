/*
 * Gson model naming an instrument universe by its id and display name.
 */
package screener

import com.google.gson.annotations.SerializedName

data class ScreenerInstrumentsUniverse(
    @SerializedName("id")
    val id: String,
    @SerializedName("displayName")
    val displayName: String,
)
