package app.redirect

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is required and non-null; redirectionData carries the nested details.
 */
class RedirectionResponse(
    @c_2("requestId")
    val requestId: String,

    @c_2("depository")
    val depository: String,

    @c_2("redirectionURL")
    val redirectionURL: String,

    @c_2("redirectionData")
    val redirectionData: RedirectionData

)
