package app.announcements.model

/**
 * One announcement shown as a card on the account page; the card's link carries the id.
 */
data class AnnouncementEntry(
    val id: String,
    val title: String
)
