/*
 * Resolved announcement for display; the defaults give an UNKNOWN, empty, dismissible widget.
 */
package announcement

data class AnnouncementWidgetData(
  val type: AnnouncementType = AnnouncementType.UNKNOWN,
  val data: AnnouncementData = EmptyAnnouncementData(),
  val isDismissible: Boolean = true
)
