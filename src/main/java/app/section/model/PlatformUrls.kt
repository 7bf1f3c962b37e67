/*
 * Serializable pair of URL strings, read from the JSON keys android and ios.
 */
package app.section.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class PlatformUrls : Serializable {
    @SerializedName(value = "android")
    private val android: String? = null

    @SerializedName(value = "ios")
    private val ios: String? = null
}
