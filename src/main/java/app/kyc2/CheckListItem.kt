/*
 * One checklist row for AccountOpeningCheckList: a title and an image path.
 */
package app.kyc2

import app.ui.util.empty
import com.google.gson.annotations.SerializedName

data class CheckListItem(
    @SerializedName("title")
    val title: String = String.empty(),
    @SerializedName("imageSubUrl")
    val imageSubUrl: String = String.empty(),
)
