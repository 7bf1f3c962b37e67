package app.ipo.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable; callers must handle absent data and unknown success.
 */
data class IpoUserStatus(
    @c_2("data") val ipoUserData: IpoUserData?,
    @c_2("success") val success: Boolean?,
)
