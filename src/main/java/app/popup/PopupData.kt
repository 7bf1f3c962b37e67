/*
 * Popup content built by Gson from JSON: a title, a description, left and right button labels, and
 * an ActionBase for each button, each matched to the JSON key in its @SerializedName.
 */
package app.popup

import app.profile2.ActionBase
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class PopupData : Serializable {
    /**
     * Gson sets these vals reflectively, so a key missing from the JSON leaves the field at its
     * null default.
     */
    @SerializedName("title")
    val title: String? = null

    @SerializedName("description")
    val description: String? = null

    @SerializedName("leftButtonText")
    val leftButtonText: String? = null

    @SerializedName("rightButtonText")
    val rightButtonText: String? = null

    @SerializedName("leftAction")
    private val leftAction: ActionBase? = null

    @SerializedName("rightAction")
    private val rightAction: ActionBase? = null
}
