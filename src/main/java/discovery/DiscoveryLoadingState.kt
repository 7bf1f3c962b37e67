/*
 * Carries discovery UI state with optional title, subtitle and refresh flag.
 */
package discovery

import uistate.DiscoveryState

data class DiscoveryLoadingState(
    val state: DiscoveryState,
    val title: String? = null,
    val subTitle: String? = null,
    val forceRefresh: Boolean = false
)
