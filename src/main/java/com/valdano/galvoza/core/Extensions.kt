/*
 * Turns joined database rows and views into the app's notification models, decides which template
 * ids each placement scope can render, builds placement message keys and records how a drawer send
 * turned out. JSON string columns are parsed with the Gson passed in by the caller.
 * TemplateResolver calls isTemplateSupported. processResult writes POSTED or DISCARDED state
 * through the DAO, updates the rate-limit helper for posted items and reports each item to
 * NotificationAnalyticsReporter.
 */
package com.valdano.galvoza.core

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNRateLimitHelper as NotifRateLimitHelper
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao
import app.notify.NotificationDispatcher.SendResult
import app.drawer.DrawerNotificationData
import app.drop.DropDataModel
import app.flow.InboxMessage
import app.notification.model.NotificationType
import app.notification.data.MessageMeta
import app.notification.data.NotificationEventType
import app.notification.data.PlacementProperties
import app.inbox.model.DisplayMode
import app.inbox.model.MessageProperties
import app.inbox.model.Placement
import app.inbox.model.PlacementType
import app.crm.DrawerNotifsWithGroupingKey
import app.template.Template
import app.template.TemplateType
import app.template.TemplateVariant
import app.notification.view.DropMessageView
import app.notification.view.NotifInboxMessageView
import app.notification.view.NotificationDrawerMessageView

/**
 * The key joins the id, the scope and the placement's hashCode with "##". For example, id "m1" and
 * scope "INBOX" give "m1##INBOX##" followed by that hash, so two placements with the same id and
 * scope share a key only when their hashCode values match.
 */
fun Placement.buildMessageKey(msgId: String) = msgId + "##" + scope + "##" + hashCode()


/**
 * Scope is matched against enum names, and each scope accepts fixed template ids. DROP accepts
 * ICON_TITLE_SUBTITLE_META, but INBOX given the same id returns false, and any unknown scope
 * string returns false.
 */
fun isTemplateSupported(scope: String, template: Template): Boolean {
    return when (scope) {
        PlacementType.INBOX.name -> template.templateId == TemplateVariant.ICON_TITLE_SUBTITLE.name
        PlacementType.DRAWER.name -> template.templateId == TemplateVariant.TITLE_MESSAGE_IMAGE.name
        PlacementType.DROP.name -> template.templateId == TemplateVariant.ICON_TITLE_SUBTITLE.name || template.templateId == TemplateVariant.ICON_TITLE_SUBTITLE_META.name
        else -> false
    }
}


/**
 * Arguments are positional, so their order must follow the DrawerNotificationData constructor. The
 * template, placement properties, properties and meta columns are each parsed from JSON, and a
 * malformed column fails the whole conversion.
 */
fun DrawerNotifsWithGroupingKey.toDrawerNotificationData(gson: Gson): DrawerNotificationData {
    return DrawerNotificationData(
        drawerData.messageId,
        gson.fromJson(drawerData.template, Template::class.java),
        gson.fromJson(drawerData.placementProperties, PlacementProperties::class.java),
        crmMessage.groupingKey,
        gson.fromJson(crmMessage.properties, MessageProperties::class.java),
        NotificationType.fromValue(crmMessage.tenant),
        crmMessage.campaignId,
        gson.fromJson(crmMessage.meta, MessageMeta::class.java),
        crmMessage.sentAt,
        drawerData.expiresAt
    )
}

/**
 * Builds the same model as the joined-row conversion, but the message id, template, placement
 * properties and expiry come from the view's embedded placement row.
 */
fun NotificationDrawerMessageView.toDrawerNotificationFromView(gson: Gson): DrawerNotificationData {
    return DrawerNotificationData(
        placement.messageId,
        gson.fromJson(placement.template, Template::class.java),
        gson.fromJson(placement.placementProperties, PlacementProperties::class.java),
        groupingKey,
        gson.fromJson(properties, MessageProperties::class.java),
        NotificationType.fromValue(tenant),
        campaignId,
        gson.fromJson(meta, MessageMeta::class.java),
        sentAt,
        placement.expiresAt
    )
}

/**
 * Builds a DropDataModel rather than a drawer model: it carries shown, seen and deferral state
 * from the placement, and it has no placement properties or expiry.
 */
fun DropMessageView.toInboxNotificationData(gson: Gson) : DropDataModel {
    return DropDataModel(
        placement.shownAt,
        placement.messageId,
        gson.fromJson(placement.template, Template::class.java),
        placement.seen,
        groupingKey,
        gson.fromJson(properties, MessageProperties::class.java),
        campaignId,
        gson.fromJson(meta, MessageMeta::class.java),
        NotificationType.fromValue(tenant),
        placement.deferredTill,
        sentAt
    )
}

/**
 * Unlike the drop conversion, this also parses a fallback template and a click-navigation
 * JsonObject, and maps the stored support type and fallback strategy back to their enums.
 */
fun NotifInboxMessageView.toSummaryNotificationData(gson: Gson): InboxMessage {
    return InboxMessage(
        placement.shownAt,
        placement.messageId,
        gson.fromJson(placement.template, Template::class.java),
        gson.fromJson(placement.fallbackTemplate, Template::class.java),
        TemplateType.fromValue(placement.templateSupportType),
        DisplayMode.fromName(placement.fallbackStrategy),
        gson.fromJson(placement.clickNav, JsonObject::class.java),
        placement.seen,
        groupingKey,
        gson.fromJson(properties, MessageProperties::class.java),
        campaignId,
        gson.fromJson(meta, MessageMeta::class.java),
        NotificationType.fromValue(tenant),
        placement.deferredTill,
        sentAt
    )
}

/**
 * subtract returns a set and compares items with equals. With list [a, a, b] and failures [b], a
 * is posted once. When failedNotifs is null, every list entry is posted, duplicates included.
 */
internal suspend fun List<DrawerNotificationData>.processResult(
    sendResult: SendResult,
    postedAt: Long,
    rateLimitHelper: NotifRateLimitHelper,
    dao: NotificationDrawerPlacementDao,
    analytics: NotificationAnalyticsReporter
) {
    // Failed notifications are left out of the posted set and marked discarded below
    val notifications = sendResult.failedNotifs?.let { this.subtract(it).toList() } ?: this

    // Each posted item gets its state and timestamp stored first, then the rate-limit count for
    // its communication intent type, then a POSTED delivery event.
    notifications.forEach { item ->
        dao.updateStateAt(
            messageId = item.messageId,
            state = NotificationEventType.POSTED.name,
            postedAt
        )
        rateLimitHelper.updateNotifPosted(item.meta.communicationIntentType)
        analytics.trackDelivery(item, NotificationEventType.POSTED.name)
    }

    // Failed items are discarded even when they were never in this list, and discarded rows get no
    // timestamp.
    sendResult.failedNotifs?.forEach { item ->
        dao.updateStateById(item.messageId, NotificationEventType.DISCARDED.name)
        analytics.trackDelivery(item, NotificationEventType.DISCARDED.name)
    }
}
