/*
 * Screen whose details carry a URL for Android and one for iOS.
 */
package app.section.model

import com.google.gson.annotations.SerializedName

class PlatformScreen : ScreenBase() {
    @SerializedName(value = "details")
    val details: PlatformUrls? = null
}
