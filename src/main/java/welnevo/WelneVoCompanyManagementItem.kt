/*
 * Holds one management entry's name and designation, both nullable strings.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoCompanyManagementItem(
    @SerializedName("name")
    val name: String?,
    @SerializedName("designation")
    val designation: String?
)
