/*
 * Wraps the pivot level widget model under "data", defaulting to an empty model.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class EvbeRiaPivotLevelWidgetResponse(
    @SerializedName("data") val data: WelneVoPivotLevelWidgetModel? = WelneVoPivotLevelWidgetModel()
) : WelneVoResponse()
