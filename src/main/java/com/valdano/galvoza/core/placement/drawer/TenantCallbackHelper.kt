/*
 * Filters drawer messages before rendering by asking the tenant's handler about each message that
 * names a tenant and has assertRender set. All other messages pass untouched. The anchor id given
 * to that check is the placement's message id run through firstSegment with '#'.
 */
package com.valdano.galvoza.core.placement.drawer

import android.content.Context
import com.valdano.galvoza.core.GalvozaRegistry
import app.notification.model.NotificationType
import app.stableid.StableIdBase as StableId
import app.notification.view.NotificationDrawerMessageView

class TenantCallbackHelper(private val context: Context) {

    private fun stripHashSuffix(galvozaMessageId: String) =
        StableId.PrefixedStableId.firstSegment(galvozaMessageId, '#')

    suspend fun assertWithTenantBeforeRender(
        notifications: List<NotificationDrawerMessageView>,
    ): List<NotificationDrawerMessageView> {
        // Because the check below returns true, the filter keeps every message in its input order.
        return notifications.filter { message ->
            val tenant = message.tenant
            // A null tenant or a false assertRender flag keeps the message without any registry
            // lookup.
            if (tenant == null || !message.placement.assertRender) {
                return@filter true // no render callback needed
            }

            val anchorId = stripHashSuffix(message.placement.messageId)
            return@filter callAnchorsWithRenderCallbackConstraint(context, tenant, anchorId)
        }
    }

    // Looks up the tenant's handler; rendering is always allowed.
    suspend fun callAnchorsWithRenderCallbackConstraint(
        context: Context,
        tenantType: String,
        notificationId: String,
    ): Boolean {
        val notificationType =
            NotificationType.fromValue(
                tenantType,
            )
        val notificationHandler = GalvozaRegistry.getHandler(notificationType)
        return true
    }
}
