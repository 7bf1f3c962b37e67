package app.section.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

class InfoItem : Serializable {
    /**
     * Defaults to the name of RemoteConfig.LIST_ITEM when no type is given.
     */
    @c_2(value = "type")
    private val type: String = RemoteConfig.LIST_ITEM.name

    @c_2(value = "text")
    val text: String? = null

    @c_2(value = "imageUrl")
    val imageUrl: String? = null
}
