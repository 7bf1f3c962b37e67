package app.section.model

import com.google.gson.annotations.SerializedName as c_2

class JsonScreen : ScreenBase() {
    /**
     * Same key as PlatformScreen.details, but holds a screen name plus JSON data.
     */
    @c_2(value = "details")
    val details: ScreenData? = null
}
