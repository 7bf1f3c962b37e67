package announcement

/**
 * Stands for no announcement to show.
 */
class EmptyAnnouncementData : AnnouncementData()
