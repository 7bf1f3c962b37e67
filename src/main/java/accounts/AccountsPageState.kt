/*
 * Holds the accounts page data: card groups, name, number, email, optional profile image URL, and
 * banners. Strings default to empty, profileImgUrl to null.
 */
package accounts

import app.ui.util.empty

data class AccountsPageState(
    val list: List<AccountsCardGroup> = emptyList(),
    val name: String = String.empty(),
    val number: String = String.empty(),
    val email: String = String.empty(),
    val profileImgUrl: String? = null,
    val banners: List<banner.model.Banner> = emptyList()
)
