package app.kyc2

import app.ui.util.empty
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so a no-argument instance has show false and an empty checkList.
 */
data class AccountOpeningCheckList(
    @c_2("show")
    val show: Boolean = false,
    @c_2("title")
    val title: String = String.empty(),
    @c_2("subTitle")
    val subTitle: String = String.empty(),
    @c_2("checkListTitle")
    val checkListTitle: String = String.empty(),
    @c_2("checkList")
    val checkList: List<CheckListItem> = emptyList(),
    @c_2("primaryButtonText")
    val primaryButtonText: String = String.empty(),
)
