package app.section.model

import com.google.gson.JsonObject
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

class ScreenData : Serializable {
    @c_2(value = "screenName")
    val screenName: String? = null

    /**
     * Raw Gson JsonObject, so the screen data's shape is not fixed here.
     */
    @c_2(value = "screenData")
    val screenData: JsonObject? = null
}
