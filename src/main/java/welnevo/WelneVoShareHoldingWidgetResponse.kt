package welnevo

import com.google.gson.annotations.SerializedName

/**
 * Wraps the shareholding model and extends WelneVoResponse; data may be null.
 */
data class WelneVoShareHoldingWidgetResponse(
    @SerializedName("data")
    val data: WelneVoShareHoldingWidgetModel?
) : WelneVoResponse()
