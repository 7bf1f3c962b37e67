package app.section.model

import pd.c_2

class JsonScreen : ScreenBase() {
    /**
     * Same key as PlatformScreen.details, but holds a screen name plus JSON data.
     */
    @c_2(value = "details")
    val details: ScreenData? = null
}
