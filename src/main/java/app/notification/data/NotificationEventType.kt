/*
 * Enumerates notification event kinds; DELETE and DELETED are distinct constants.
 */
package app.notification.data

enum class NotificationEventType {
  RECEIVED,
  SCHEDULED,
  POSTED,
  CLICKED,
  DISMISSED,
  DELETE,
  DELETED,
  DISCARDED
}
