package expiryui

import buildexpirymodel.BuildExpiryUiData
import com.google.gson.annotations.SerializedName

/**
 * The sheet content of each intercept widget type.
 */
data class BuildExpiryResponse(
    @SerializedName("items") val items: List<BuildExpiryUiData> = emptyList()
)
