package app.inbox.model

/**
 * Placement types enumeration.
 */
enum class PlacementType {

    /**
     * UNKNOWN is declared first, so its ordinal is 0.
     */
    UNKNOWN,

    DRAWER,

    INBOX,

    DROP,

    INTERSTITIAL
}
