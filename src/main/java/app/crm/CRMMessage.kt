/*
 * Carries one CRM message, with its routing, campaign, tenant, raw properties and meta strings,
 * and its sent and expiry timestamps.
 */
package app.crm

data class CRMMessage(
    val messageId: String,
    val groupingKey: String?,
    val source: String,
    val destination: String,
    val properties: String,
    val campaignId: String?,
    val meta: String,
    val tenant: String?,
    val sentAt: Long,
    val expiresAt: Long
)
