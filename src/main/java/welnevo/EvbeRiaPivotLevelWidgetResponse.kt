package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults to an empty pivot model; an explicit null is still accepted.
 */
data class EvbeRiaPivotLevelWidgetResponse(
    @c_2("data") val data: WelneVoPivotLevelWidgetModel? = WelneVoPivotLevelWidgetModel()
) : WelneVoResponse()
