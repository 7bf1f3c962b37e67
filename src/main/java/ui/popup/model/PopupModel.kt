package ui.popup.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Inherits Serializable from TypedItem; every field is read-only, defaulting to null or true.
 */
class PopupModel : TypedItem() {
    @c_2("title")
    val title: String? = null

    @c_2("cancelable")
    private val cancelable = true

    @c_2("subtitle")
    val subtitle: String? = null

    @c_2("buttonStackType")
    private val buttonStackType: String? = null

    @c_2("buttonActionList")
    val buttonActionList: List<Any>? = null
}
