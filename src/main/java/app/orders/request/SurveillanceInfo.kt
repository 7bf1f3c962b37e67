/*
 * Flags whether an instrument is under surveillance, with an optional description for display.
 */
package app.orders.request

import com.google.gson.annotations.SerializedName

class SurveillanceInfo(
    @SerializedName("isUnderSurveillance")
    val isUnderSurveillance: Boolean,
    @SerializedName("displayDescription")
    val displayDescription: String?
)
