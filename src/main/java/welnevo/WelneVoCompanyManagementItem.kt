package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Name and designation may each be null, so callers must handle missing values.
 */
data class WelneVoCompanyManagementItem(
    @c_2("name")
    val name: String?,
    @c_2("designation")
    val designation: String?
)
