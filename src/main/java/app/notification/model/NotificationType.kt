/*
 * Maps type strings to constants, and fromValue matches case-sensitively, so null or "chat" gives
 * UNKNOWN instead of throwing.
 */
package app.notification.model

enum class NotificationType(val type: String) {
    CHAT("CHAT"),
    BUILD_EXPIRY("BUILD_EXPIRY"),
    REWARD("REWARD"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromValue(value: String?): NotificationType {
            return entries.find { it.type == value } ?: UNKNOWN
        }
    }
}
