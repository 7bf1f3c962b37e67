/*
 * Screen whose details hold a screen name and free-form JSON.
 */
package app.section.model

import com.google.gson.annotations.SerializedName

class JsonScreen : ScreenBase() {
    @SerializedName(value = "details")
    val details: ScreenData? = null
}
