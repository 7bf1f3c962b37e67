/*
 * Gson response wrapper; data and success are nullable, so either may be missing.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class IpoUserStatus(
    @SerializedName("data") val ipoUserData: IpoUserData?,
    @SerializedName("success") val success: Boolean?,
)
