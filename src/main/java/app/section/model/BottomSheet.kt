package app.section.model

import app.profile2.ActionBase
import com.google.gson.annotations.SerializedName as c_2

class BottomSheet : ActionBase() {
    @c_2(value = "title")
    val title: String? = null

    @c_2(value = "subTitle")
    val subTitle: String? = null

    @c_2(value = "actionButtonStacking")
    private val actionButtonStacking: String? = null

    @c_2(value = "closeButtonText")
    private val closeButtonText: String? = null

    /**
     * Nullable, so an absent value stays null rather than false.
     */
    @c_2(value = "isDismissible")
    private val isDismissible: Boolean? = null

    @c_2(value = "imageUrl")
    private val imageUrl: String? = null

    /**
     * Elements are typed Any, so nothing here checks what each action is.
     */
    @c_2(value = "actions")
    private val actions: ArrayList<Any>? = null
}
