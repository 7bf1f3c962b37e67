/*
 * Wraps earnings-per-share widget data under "data"; callers must handle null.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoEarningPerShareWidgetResponse(
    @SerializedName("data") val data: WelneVoEarningPerShareWidgetModel?
) : WelneVoResponse()
