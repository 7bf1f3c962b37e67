/*
 * Pairs an inbox placement with the same metadata as the drop view, where meta and sentAt are
 * required and the other strings may be null.
 */
package app.notification.view

import app.crm.InboxPlacement

data class NotifInboxMessageView(
    val placement: InboxPlacement,
    val groupingKey: String?,
    val properties: String?,
    val campaignId: String?,
    val meta: String,
    val tenant: String?,
    val sentAt: Long,
)
