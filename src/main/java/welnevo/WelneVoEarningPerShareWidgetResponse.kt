package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * data has no default, so callers must pass it, possibly null.
 */
data class WelneVoEarningPerShareWidgetResponse(
    @c_2("data") val data: WelneVoEarningPerShareWidgetModel?
) : WelneVoResponse()
