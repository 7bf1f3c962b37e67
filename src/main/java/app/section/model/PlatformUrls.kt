package app.section.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * One URL per platform; either may be null independently of the other.
 */
class PlatformUrls : Serializable {
    @c_2(value = "android")
    private val android: String? = null

    @c_2(value = "ios")
    private val ios: String? = null
}
