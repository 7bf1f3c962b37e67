package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * The about text and the management list may each be null.
 */
data class WelneVoCompanyInfoWidgetModel(
    @c_2("about")
    val about: String?,
    @c_2("management")
    val management: List<WelneVoCompanyManagementItem>?
)
