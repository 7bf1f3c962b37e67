package app.orders.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * displayDescription may be null even when isUnderSurveillance is true, since nothing here ties
 * the two together.
 */
class SurveillanceInfo(
    @c_2("isUnderSurveillance")
    val isUnderSurveillance: Boolean,
    @c_2("displayDescription")
    val displayDescription: String?
)
