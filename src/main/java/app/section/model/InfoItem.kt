/*
 * Serializable entry of a dialog's info list: text and image URL, with type defaulting to the name
 * of RemoteConfig.LIST_ITEM.
 */
package app.section.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class InfoItem : Serializable {
    @SerializedName(value = "type")
    private val type: String = RemoteConfig.LIST_ITEM.name

    @SerializedName(value = "text")
    val text: String? = null

    @SerializedName(value = "imageUrl")
    val imageUrl: String? = null
}
