/*
 * Pairs a free-text about description with a nullable list of WelneVoCompanyManagementItem
 * entries.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoCompanyInfoWidgetModel(
    @SerializedName("about")
    val about: String?,
    @SerializedName("management")
    val management: List<WelneVoCompanyManagementItem>?
)
