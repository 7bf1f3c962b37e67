/*
 * Gson model of a bottom sheet action with title, subtitle, close text, dismiss flag, image URL
 * and a list of actions.
 */
package app.section.model

import app.profile2.ActionBase
import com.google.gson.annotations.SerializedName

class BottomSheet : ActionBase() {
    @SerializedName(value = "title")
    val title: String? = null

    @SerializedName(value = "subTitle")
    val subTitle: String? = null

    @SerializedName(value = "actionButtonStacking")
    private val actionButtonStacking: String? = null

    @SerializedName(value = "closeButtonText")
    private val closeButtonText: String? = null

    /**
     * Boolean? rather than Boolean, so a missing key stays null instead of reading as false.
     */
    @SerializedName(value = "isDismissible")
    private val isDismissible: Boolean? = null

    @SerializedName(value = "imageUrl")
    private val imageUrl: String? = null

    /**
     * The elements are typed Any, so Gson fills them with plain maps, lists, strings, doubles or
     * booleans, not typed actions.
     */
    @SerializedName(value = "actions")
    private val actions: ArrayList<Any>? = null
}
