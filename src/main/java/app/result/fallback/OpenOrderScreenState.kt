/*
 * Pairs a DiscoveryState with an optional VmHost row; ExitLegVM lists these.
 */
package app.result.fallback

import app.dashboard.VmHost
import uistate.DiscoveryState

class OpenOrderScreenState(
    val uiState: DiscoveryState,
    val listItem: VmHost?
)
