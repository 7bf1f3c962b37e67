/*
 * Gson-mapped popup model: title, subtitle, cancel flag, button layout and action list, plus the
 * type from TypedItem.
 */
package ui.popup.model

import com.google.gson.annotations.SerializedName

class PopupModel : TypedItem() {
    @SerializedName("title")
    val title: String? = null

    /**
     * Starts as true; Gson replaces it when the JSON has "cancelable".
     */
    @SerializedName("cancelable")
    private val cancelable = true

    @SerializedName("subtitle")
    val subtitle: String? = null

    @SerializedName("buttonStackType")
    private val buttonStackType: String? = null

    @SerializedName("buttonActionList")
    val buttonActionList: List<Any>? = null
}
