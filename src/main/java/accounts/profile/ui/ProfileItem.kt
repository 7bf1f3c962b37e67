/*
 * Defines the closed set of row kinds in the profile list, so a `when` over them can be exhaustive
 * without an else branch.
 */
package accounts.profile.ui

import app.ui.util.empty

sealed class ProfileItem {
    data class TitleItem(val title: String) : ProfileItem()
    /**
     * Unless given, rows are not copyable and the action name is empty.
     */
    data class PersonalDetailsItem(
        val title: String,
        val details: String,
        val isCopy: Boolean = false,
        val actionName: String = String.empty()
    ) : ProfileItem()

    data class BankAccountItem(
        val bankName: String,
        val bankLogo: String,
        val accountNumber: String,
        val isPrimary: Boolean
    ) : ProfileItem()

    /**
     * A single shared instance, so equality checks need no data.
     */
    object EmptyItem : ProfileItem()

    data class NavigationItem(val title: String, val navigationType: ProfileNavigationType) : ProfileItem()
}
