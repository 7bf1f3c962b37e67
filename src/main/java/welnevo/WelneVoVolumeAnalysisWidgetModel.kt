/*
 * Holds the nullable list of volume analysis items read from the volumes key.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoVolumeAnalysisWidgetModel(
    @SerializedName("volumes")
    val volumes: List<WelneVoVolumeAnalysisItem>?
)
