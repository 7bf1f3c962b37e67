package app.popup

import app.profile2.ActionBase
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Serializable, so ActionBase fields must also be serializable for Java serialization to succeed.
 */
class PopupData : Serializable {
    @c_2("title")
    val title: String? = null

    @c_2("description")
    val description: String? = null

    @c_2("leftButtonText")
    val leftButtonText: String? = null

    @c_2("rightButtonText")
    val rightButtonText: String? = null

    @c_2("leftAction")
    private val leftAction: ActionBase? = null

    @c_2("rightAction")
    private val rightAction: ActionBase? = null
}
