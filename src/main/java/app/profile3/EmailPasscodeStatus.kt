package app.profile3

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an empty instance has a null email and both flags false.
 */
data class EmailPasscodeStatus(
    @SerializedName("ppiEmail") val ppiEmail: String? = null,
    @SerializedName("ppiPasscodeSet") val ppiPasscodeSet: Boolean = false,
    @SerializedName("enablePassCode") val enablePassCode: Boolean = false,
)
