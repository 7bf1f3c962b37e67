/*
 * Turns a LocalNotification into a GalvozaMessage whose ids are namespaced under a LOCAL# tenant
 * key. Each placement's scope, template, deferment and expiry are copied, and the display policy
 * is always set to ALWAYS. Only drawer placements contribute recurrence and the assertRender flag.
 * fromCrmMessage instead builds an override message with no placements for a message already
 * stored in MsgDao, reusing its grouping key and expiry.
 */
package com.valdano.galvoza.core.local

import com.valdano.galvoza.core.GalvozaUtils
import com.valdano.galvoza.db.dao.MsgDao
import app.stableid.StableIdBase
import app.inbox.model.MessageSource
import app.inbox.model.DisplayPolicy
import app.inbox.model.MessageData
import app.inbox.model.MessageProperties
import app.inbox.model.Placement
import app.inbox.model.Recur
import app.inbox.model.GalvozaMessage
import app.notify.NetworkClient
import app.notification.model.LocalNotification
import app.notification.model.NotificationType
import app.notification.data.PlacementProperties

class LocalNotificationMapper internal constructor(
    private val networkContract: NetworkClient
) {

    /**
     * True only for a DrawerPlacement whose properties are present and have assertRender set;
     * every other placement maps as not silent.
     */
    private fun isSilent(placement: LocalNotification.Placement) : Boolean =
        when {
            placement is LocalNotification.Placement.DrawerPlacement &&
                    placement.properties != null ->
                placement.properties.assertRender
            else -> false
        }

    /**
     * Non-drawer placements and drawers without recur give null, so the mapped Placement carries
     * no schedule.
     */
    private fun extractSchedule(placement: LocalNotification.Placement): Recur? {
        (placement as? LocalNotification.Placement.DrawerPlacement)?.recur?.let {
            return Recur(it.repeatIntervalMinutes, it.maxRepeatCount)
        }
        return null
    }

    /**
     * Uses the same LOCAL# prefix and separator as toRequest, so for a tenant whose type equals
     * the notification's tenantType, both build the id from identical inputs.
     */
    fun buildNotificationId(notifId: String, tenant: NotificationType): String =
        StableIdBase.PrefixedStableId(notifId, '#', tenantKey(tenant.type)).buildId()

    private fun tenantKey(tenant: String) = "LOCAL#${tenant}"

    fun toRequest(localNotification: LocalNotification): GalvozaMessage {
        val localTenant =tenantKey(localNotification.tenantType)
        val notifId = localNotification.notificationId
        val messageId = StableIdBase.PrefixedStableId(notifId, '#', localTenant).buildId()
        // Without a groupingId the message groups with itself, because the key falls back to
        // messageId.
        val grouping = localNotification.groupingId
            ?.let { StableIdBase.PrefixedStableId(it, '#', localTenant).buildId() }
            ?: messageId

        val zenPlacements = localNotification.placements.map { placement ->
            Placement(
                scope = placement.scope.name,
                template = placement.template,
                deferment = placement.deferment,
                recur = extractSchedule(placement),
                properties = PlacementProperties(assertRender = isSilent(placement), overrideStrategy = DisplayPolicy.ALWAYS.name),
                expiresAt = placement.expiresAt
            )
        }

        // deletable defaults to true when the notification has no properties, and sentAt is read
        // from networkContract.getTimeoutMillis.
        return GalvozaMessage(
            messageId = messageId,
            groupingKey = grouping,
            source = MessageSource(localNotification.tenantType),
            messageData = MessageData(placements = zenPlacements),
            messageProperties = MessageProperties(
                deletable = localNotification.properties?.deletable ?: true,
                override = true
            ),
            sentAt = networkContract.getTimeoutMillis(),
            expiresAt = GalvozaUtils.getLatestNotificationTime(localNotification, networkContract)
        )
    }

    suspend fun fromCrmMessage(
        crmMessageId: String,
        tenant: NotificationType,
        messageDao: MsgDao
    ): GalvozaMessage {
        // Throws NullPointerException when no row exists for crmMessageId, so the message must
        // already be stored.
        val crmDlo = messageDao.getByMessageId(crmMessageId)!!
        return GalvozaMessage(
            messageId   = crmMessageId,
            groupingKey = crmDlo.groupingKey,
            source      = MessageSource(tenant.type),
            messageData = MessageData(placements = emptyList()),
            messageProperties = MessageProperties(override = true),
            sentAt      = networkContract.getTimeoutMillis(),
            expiresAt   = crmDlo.expiresAt
        )
    }
}
