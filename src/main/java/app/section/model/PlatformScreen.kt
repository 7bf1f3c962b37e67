package app.section.model

import com.google.gson.annotations.SerializedName as c_2

class PlatformScreen : ScreenBase() {
    /**
     * Per-platform URLs; JsonScreen uses the same "details" key with another type.
     */
    @c_2(value = "details")
    val details: PlatformUrls? = null
}
