package app.kyc2

import app.ui.util.empty
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields default to String.empty(), so CheckListItem() needs no arguments.
 */
data class CheckListItem(
    @c_2("title")
    val title: String = String.empty(),
    @c_2("imageSubUrl")
    val imageSubUrl: String = String.empty(),
)
