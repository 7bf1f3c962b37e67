/*
 * Gson fills the screener id, name and nested instrument universe from the JSON keys of the same
 * name.
 */
package screener

import com.google.gson.annotations.SerializedName

data class ScreenerMeta(
    @SerializedName("screenerId") val screenerId: String,
    @SerializedName("screenerName") val screenerName: String,
    @SerializedName("screenerInstrumentsUniverse") val screenerInstrumentsUniverse: ScreenerInstrumentsUniverse,
)
