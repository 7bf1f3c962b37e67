package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps the volume analysis model and extends WelneVoResponse; data may be null.
 */
data class WelneVoVolumeAnalysisWidgetResponse(
    @c_2("data")
    val data: WelneVoVolumeAnalysisWidgetModel?
) : WelneVoResponse()
