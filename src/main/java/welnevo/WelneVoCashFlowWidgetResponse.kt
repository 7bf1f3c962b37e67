package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps the cash-flow model and extends WelneVoResponse; data may be null.
 */
data class WelneVoCashFlowWidgetResponse(
    @c_2("data")
    val data: WelneVoCashFlowWidgetModel?
) : WelneVoResponse()
