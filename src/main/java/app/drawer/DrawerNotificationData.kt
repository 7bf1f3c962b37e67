/*
 * Holds one drawer notification: message id, template, optional placement, grouping, properties,
 * tenant and campaign, message meta, and sent and expiry times as longs.
 */
package app.drawer

import app.inbox.model.MessageProperties
import app.notification.data.MessageMeta
import app.notification.data.PlacementProperties
import app.notification.model.NotificationType
import app.template.Template

data class DrawerNotificationData(
    val messageId:String,
    val template: Template,
    val placementProperties: PlacementProperties?,
    val groupingKey:String?,
    val properties:MessageProperties?,
    val tenant:NotificationType?,
    val campaignId:String?,
    val meta:MessageMeta,
    val sentAt:Long,
    val expiresAt:Long
)
