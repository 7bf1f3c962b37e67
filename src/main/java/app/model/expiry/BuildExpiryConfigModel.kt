/*
 * Gson model that pairs expiry config data with its UI response; either side may be absent.
 */
package app.model.expiry

import expiryconfig.BuildExpiryConfigData
import expiryui.BuildExpiryResponse
import com.google.gson.annotations.SerializedName

data class BuildExpiryConfigModel(
    @SerializedName("buildExpiryConfigData") val buildExpiryConfigData: BuildExpiryConfigData?,
    @SerializedName("buildExpiryUIData") val buildExpiryUIData: BuildExpiryResponse?
)
