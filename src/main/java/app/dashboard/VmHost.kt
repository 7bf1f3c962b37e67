package app.dashboard

import uistate.DiscoveryState as ResultStatus

/**
 * Subclasses fix vmType at construction; it cannot change afterward.
 */
abstract class VmHost(val vmType: ResultStatus)
