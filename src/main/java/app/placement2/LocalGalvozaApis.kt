package app.placement2

import app.notification.model.GalvozaResult
import app.notification.model.LocalNotification
import app.notification.model.NotificationType

/**
 * Posts notifications the app raises itself through the CRM pipeline
 * (com.valdano.galvoza.core.local.impl.LocalGalvozaUpdateApiImpl).
 */
interface LocalGalvozaUpdateApi {
    suspend fun postNotification(notifications: List<LocalNotification>, tenantType: NotificationType): GalvozaResult
}

/**
 * Removes notifications the app raised itself (com.valdano.galvoza.core.local.impl.LocalGalvozaDeleteApiImpl).
 */
interface LocalGalvozaDeleteApi {
    suspend fun removeNotifications(notificationIds: List<String>, tenantType: NotificationType): GalvozaResult
}

/**
 * Reads the app's own notifications back (com.valdano.galvoza.core.local.impl.LocalInboxApiImpl).
 */
interface Cache
