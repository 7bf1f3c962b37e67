/*
 * Gson model listing the chosen instruments along with two mode strings.
 */
package app.redirect

import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers that omit the last two arguments get "AUTO" and "CNC".
 */
class InstrumentSelection(
    @SerializedName("instruments") val instruments: List<InstrumentRef>,

    @SerializedName("selectionMode") val selectionMode: String = "AUTO",

    @SerializedName("authOrderType") val authOrderType: String = "CNC",
)
