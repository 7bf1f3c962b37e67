/*
 * Describes a drawer notification for a message, with its template, event state, optional deferral
 * and repeat interval, post limits and expiry.
 */
package app.crm

import app.notification.data.NotificationEventType

data class NotificationDrawerPlacement(
    val messageId: String,
    val template: String,
    val state: NotificationEventType,
    val deferredTill: Long?,
    val repeatIntervalMillis: Long? = 0,
    val maxCount: Int = 1,
    val postedCount: Int,
    val expiresAt: Long,
    val assertRender: Boolean,
    val placementProperties: String?
)
