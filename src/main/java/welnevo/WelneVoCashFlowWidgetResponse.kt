package welnevo

import com.google.gson.annotations.SerializedName

/**
 * Wraps the cash-flow model and extends WelneVoResponse; data may be null.
 */
data class WelneVoCashFlowWidgetResponse(
    @SerializedName("data")
    val data: WelneVoCashFlowWidgetModel?
) : WelneVoResponse()
