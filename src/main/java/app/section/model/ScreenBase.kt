/*
 * Open Serializable base of JsonScreen and PlatformScreen, carrying screenType.
 */
package app.section.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class ScreenBase : Serializable {
    @SerializedName(value = "screenType")
    val screenType: String? = null
}
