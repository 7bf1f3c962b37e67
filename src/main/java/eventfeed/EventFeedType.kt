package eventfeed

/**
 * Kinds of entries in a scrip's news feed (the details' news tab filters): value is the eventType
 * the API sends, displayName the filter's label.
 */
enum class EventFeedType(val value: String, val displayName: String) {
    NEWS("NEWS", "News"),
    CORPORATE_ANNOUNCEMENT("CORPORATE_ANNOUNCEMENT", "Announcements"),
    REPORT("REPORT", "Reports"),
    BOARD_MEETING("BOARD_MEETING", "Board meetings"),
}
