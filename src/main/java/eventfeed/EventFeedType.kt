package eventfeed

/**
 * Kinds of entries in a scrip's event feed that are not corporate events; value is the
 * eventType the API sends.
 */
enum class EventFeedType(val value: String) {
    NEWS("NEWS")
}
