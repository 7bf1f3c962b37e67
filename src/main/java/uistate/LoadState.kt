package uistate

/**
 * Loading state of a screen's data (the same four states as [DiscoveryState]).
 */
typealias LoadState = DiscoveryState
