/*
 * Groups a list of drawer message views under one communication intent type, with value equality
 * over both fields so groups compare by contents rather than identity.
 */
package app.notification.data

import app.notification.view.NotificationDrawerMessageView

class GroupedNotificationDrawer(
  val communicationIntentType: String,
  val notifications: List<NotificationDrawerMessageView>?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GroupedNotificationDrawer) return false

    if (communicationIntentType != other.communicationIntentType) return false
    // Lists compare element by element through their equals, so order matters, and two null lists
    // count as equal.
    if (notifications != other.notifications) return false
    return true
  }

  override fun hashCode(): Int {
    var result = communicationIntentType.hashCode()
    result = 31 * result + (notifications?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "GroupedNotificationDrawerData(" +
      "communicationIntentType=$communicationIntentType, " +
      "list=$notifications" + ")"
  }
}
