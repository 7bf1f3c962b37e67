package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps the company info model and extends WelneVoResponse; data may be null.
 */
data class WelneVoCompanyInfoWidgetResponse(
    @c_2("data")
    val data: WelneVoCompanyInfoWidgetModel?
) : WelneVoResponse()
