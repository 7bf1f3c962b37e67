package welnevo

import com.google.gson.annotations.SerializedName

/**
 * Wraps the advancers and decliners model and extends WelneVoResponse; data may be null.
 */
data class EvbeRiaAdvancersDeclinersResponse(
    @SerializedName("data")
    val data: WelneVoAdvancersDeclinersWidgetModel?
) : WelneVoResponse()
