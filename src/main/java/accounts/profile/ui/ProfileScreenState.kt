/*
 * Holds a loading flag and item groups; each group renders as one card.
 */
package accounts.profile.ui

data class ProfileScreenState(val loading: Boolean = false, val uiElements: List<List<ProfileItem>> = emptyList())
