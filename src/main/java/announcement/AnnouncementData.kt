package announcement

/**
 * The payload of one announcement; its type decides which subclass the config's data is read as.
 */
sealed class AnnouncementData
