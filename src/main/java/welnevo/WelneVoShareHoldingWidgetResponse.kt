package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps the shareholding model and extends WelneVoResponse; data may be null.
 */
data class WelneVoShareHoldingWidgetResponse(
    @c_2("data")
    val data: WelneVoShareHoldingWidgetModel?
) : WelneVoResponse()
