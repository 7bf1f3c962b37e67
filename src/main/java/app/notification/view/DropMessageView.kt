/*
 * Bundles a drop placement with its grouping key, properties, campaign, tenant, meta string and
 * send time, and only meta and sentAt are required.
 */
package app.notification.view

import app.crm.DropPlacement

data class DropMessageView(
    val placement: DropPlacement,
    val groupingKey: String?,
    val properties: String?,
    val campaignId: String?,
    val meta: String,
    val tenant: String?,
    val sentAt: Long,
)
