package accounts.profile.ui

import app.ui.util.empty

internal sealed class ProfileItem {
    data class Title(val title: String) : ProfileItem()
    /**
     * isCopy defaults to false and actionName to an empty string, so plain rows need only title
     * and details.
     */
    data class PersonalDetails(
        val title: String,
        val details: String,
        val isCopy: Boolean = false,
        val actionName: String = String.empty()
    ) : ProfileItem()

    data class BankAccountDetails(
        val bankName: String,
        val bankLogo: String,
        val accountNumber: String,
        val isPrimary: Boolean
    ) : ProfileItem()

    object EmptyItem : ProfileItem()

    data class NavigationItems(val title: String, val navigationType: ProfileNavigationType) : ProfileItem()
}
