/*
 * Wraps the key statistics model under "data", extending WelneVoResponse; it may be null.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoKeyStatsWidgetResponse(
    @SerializedName("data") val data: WelneVoKeyStatsWidgetModel?
) : WelneVoResponse()
