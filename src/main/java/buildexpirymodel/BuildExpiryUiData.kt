package buildexpirymodel

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The texts of one intercept widget; payload holds its button titles in the widget type's shape.
 */
open class BuildExpiryUiData(
    @SerializedName("widgetType") val widgetType: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("redirectionUrl") val redirectionUrl: String? = null,
    @SerializedName("payload") val payload: JsonElement? = null,
)

/**
 * Stands in when the config has no entry for a widget type.
 */
class EmptyBuildExpiryUiData : BuildExpiryUiData()
