package screener2

import com.google.gson.annotations.SerializedName

/**
 * One stock collection (screener) of the stocks home page; icon names its image, when it has one.
 */
data class ScreenerItem(
    @SerializedName("id") val id: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("subTitle") val subTitle: String? = null,
    @SerializedName("icon") val icon: String? = null,
)
