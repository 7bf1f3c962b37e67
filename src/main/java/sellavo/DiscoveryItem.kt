/*
 * Closed set of carousel entries: either a wrapper around an IPO card or a fund described by flat
 * display fields.
 */
package sellavo

import app.viewmodel2.ActiveIpoCard

sealed interface DiscoveryItem {
    class IpoItem(val activeIpoCard: ActiveIpoCard) : DiscoveryItem

    /**
     * returnRate may be null, but returnAmount must always be given.
     */
    class FundItem(
        val image: String,
        val risk: String,
        val title: String,
        val advisor: String,
        val description: String,
        val returnType: String,
        val returnRate: Double?,
        val returnAmount: Double,
        val discoveryUrl: String,
    ) : DiscoveryItem
}
