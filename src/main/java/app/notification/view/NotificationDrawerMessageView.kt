/*
 * Pairs a drawer placement with message metadata, but tenant comes before campaignId here, which
 * matters for positional construction and destructuring.
 */
package app.notification.view

import app.crm.NotificationDrawerPlacement

data class NotificationDrawerMessageView(
    val placement: NotificationDrawerPlacement,
    val groupingKey: String?,
    val properties: String?,
    val tenant: String?,
    val campaignId: String?,
    val meta: String,
    val sentAt: Long,
)
