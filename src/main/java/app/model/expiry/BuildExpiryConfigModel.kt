package app.model.expiry

import expiryconfig.BuildExpiryConfigData
import expiryui.BuildExpiryResponse
import com.google.gson.annotations.SerializedName as c_2

/**
 * Either part may be absent and is then null.
 */
data class BuildExpiryConfigModel(
    @c_2("buildExpiryConfigData") val buildExpiryConfigData: BuildExpiryConfigData?,
    @c_2("buildExpiryUIData") val buildExpiryUIData: BuildExpiryResponse?
)
