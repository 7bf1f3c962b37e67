package app.inbox.model

/**
 * Placement types enumeration.
 */
internal enum class PlacementType {

    /**
     * UNKNOWN is declared first, so its ordinal is 0.
     */
    UNKNOWN,

    DRAWER,

    INBOX,

    DROP,

    INTERSTITIAL
}
