package welnevo

import com.google.gson.annotations.SerializedName

/**
 * Wraps the volume analysis model and extends WelneVoResponse; data may be null.
 */
data class WelneVoVolumeAnalysisWidgetResponse(
    @SerializedName("data")
    val data: WelneVoVolumeAnalysisWidgetModel?
) : WelneVoResponse()
