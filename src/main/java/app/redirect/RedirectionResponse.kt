/*
 * Gson model of a redirection reply: requestId, depository, redirectionURL and the nested
 * RedirectionData.
 */
package app.redirect

import com.google.gson.annotations.SerializedName

class RedirectionResponse(
    @SerializedName("requestId")
    val requestId: String,

    @SerializedName("depository")
    val depository: String,

    @SerializedName("redirectionURL")
    val redirectionURL: String,

    @SerializedName("redirectionData")
    val redirectionData: RedirectionData

)
