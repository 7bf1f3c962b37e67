package app.section.model

import com.google.gson.JsonObject
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ScreenData : Serializable {
    @SerializedName(value = "screenName")
    val screenName: String? = null

    /**
     * Raw Gson JsonObject, so the screen data's shape is not fixed here.
     */
    @SerializedName(value = "screenData")
    val screenData: JsonObject? = null
}
