/*
 * Gson model of the three string fields nested in redirectionData.
 */
package app.redirect

import com.google.gson.annotations.SerializedName

class RedirectionData(
    @SerializedName("dpId")
    val dpId: String,

    @SerializedName("version")
    val version: String,

    @SerializedName("tnxDetails")
    val tnxDetails: String

)
