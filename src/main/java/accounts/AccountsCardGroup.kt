/*
 * Groups cards into one section, with an optional title and withSpacing defaulting to true.
 */
package accounts

data class AccountsCardGroup(
    val title: String? = null,
    val list: List<CardItem> = emptyList(),
    val withSpacing: Boolean = true
)
