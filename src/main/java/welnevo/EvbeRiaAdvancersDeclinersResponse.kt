package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps the advancers and decliners model and extends WelneVoResponse; data may be null.
 */
data class EvbeRiaAdvancersDeclinersResponse(
    @c_2("data")
    val data: WelneVoAdvancersDeclinersWidgetModel?
) : WelneVoResponse()
