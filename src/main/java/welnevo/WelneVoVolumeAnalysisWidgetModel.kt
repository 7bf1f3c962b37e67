package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * The list of per-duration volume items may be null.
 */
data class WelneVoVolumeAnalysisWidgetModel(
    @c_2("volumes")
    val volumes: List<WelneVoVolumeAnalysisItem>?
)
