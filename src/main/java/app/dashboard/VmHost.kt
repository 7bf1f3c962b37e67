/*
 * Abstract base that keeps the DiscoveryState it is built with as vmType.
 */
package app.dashboard

import uistate.DiscoveryState

abstract class VmHost(val vmType: DiscoveryState)
