package app.state2

import app.notification.data.NotificationEventType

/**
 * Room type converter of a drawer notification's state: stored as the event type's name.
 */
class StateNameMapper {
    fun toState(name: String?): NotificationEventType? =
        NotificationEventType.values().firstOrNull { it.name == name }
}
