/*
 * Announcement kinds, each keyed by its wire string.
 */
package announcement

enum class AnnouncementType(val value: String) {
  POPUP_IMAGE("POPUP_IMAGE"),
  POPUP_WEBVIEW("POPUP_WEBVIEW"),
  INFO_BOTTOMSHEET("INFO_BOTTOMSHEET"),
  UNKNOWN("unknown");

  companion object {
    /**
     * Uses an exact, case-sensitive match on value, so null or unmatched input such as
     * "popup_image" yields UNKNOWN.
     */
    fun fromValue(value: String?): AnnouncementType =
      values().firstOrNull { it.value == value } ?: UNKNOWN
  }
}
