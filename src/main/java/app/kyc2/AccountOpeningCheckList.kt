/*
 * Holds the account-opening checklist screen read from JSON, where each Gson key equals its
 * property name and checkList nests CheckListItem rows.
 */
package app.kyc2

import app.ui.util.empty
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default: show starts false, text starts empty and the list starts empty.
 */
data class AccountOpeningCheckList(
    @SerializedName("show")
    val show: Boolean = false,
    @SerializedName("title")
    val title: String = String.empty(),
    @SerializedName("subTitle")
    val subTitle: String = String.empty(),
    @SerializedName("checkListTitle")
    val checkListTitle: String = String.empty(),
    @SerializedName("checkList")
    val checkList: List<CheckListItem> = emptyList(),
    @SerializedName("primaryButtonText")
    val primaryButtonText: String = String.empty(),
)
