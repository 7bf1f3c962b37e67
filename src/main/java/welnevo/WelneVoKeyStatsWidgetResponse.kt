package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * data must be passed and may be null; there is no empty default.
 */
data class WelneVoKeyStatsWidgetResponse(
    @c_2("data") val data: WelneVoKeyStatsWidgetModel?
) : WelneVoResponse()
