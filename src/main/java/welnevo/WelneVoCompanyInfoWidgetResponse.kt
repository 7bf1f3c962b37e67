package welnevo

import com.google.gson.annotations.SerializedName

/**
 * Wraps the company info model and extends WelneVoResponse; data may be null.
 */
data class WelneVoCompanyInfoWidgetResponse(
    @SerializedName("data")
    val data: WelneVoCompanyInfoWidgetModel?
) : WelneVoResponse()
