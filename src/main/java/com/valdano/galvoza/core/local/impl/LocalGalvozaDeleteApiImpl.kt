/*
 * Deletes a batch of notifications for one tenant. Each raw id is mapped to a tenant-scoped id and
 * checked for ownership. Owned ids become requests built by the mapper with the message DAO, and
 * these go to storage in one LOCAL batch. Unowned ids are reported as NOTIFICATION_DOES_NOT_EXIST.
 */
package com.valdano.galvoza.core.local.impl

import com.valdano.galvoza.core.local.LocalNotificationMapper
import com.valdano.galvoza.core.local.LocalNotificationValidator
import com.valdano.galvoza.core.processor.DataSourceType
import com.valdano.galvoza.db.dao.MsgDao
import app.placement2.LocalGalvozaDeleteApi
import app.placement2.PlacementError
import app.notification.model.ErrorData2
import app.notification.model.NotificationType
import app.notification.model.GalvozaResult
import zencastprocessor.Storage

class LocalGalvozaDeleteApiImpl(
    private val galvozaDataProcessor: Storage,
    private val localNotificationValidator: LocalNotificationValidator,
    private val localNotificationTransformer: LocalNotificationMapper,
    private val crmMessageDao: MsgDao
) : LocalGalvozaDeleteApi {

    /**
     * An empty id list returns an all-success result with no ids, without calling the validator or
     * storage.
     */
    override suspend fun removeNotifications(
        notificationIds: List<String>,
        tenantType: NotificationType
    ): GalvozaResult = if (notificationIds.isEmpty()) GalvozaResult(
        true, listOf(), listOf()
    ) else run {
        val successfulIds = mutableListOf<String>()
        val failedIds = mutableListOf<ErrorData2>()
        val requests = buildList {
            notificationIds.forEach {
                val notificationId = localNotificationTransformer.buildNotificationId(
                    notifId = it,
                    tenant = tenantType
                )
                // Ownership is checked against the mapped id, but both result lists record the
                // caller's raw id, so the results match the input.
                val validationResult = localNotificationValidator.isCrmMessageOwnedBy(
                    tenant = tenantType, crmMessageId = notificationId
                )
                if (validationResult) {
                    successfulIds.add(it)
                    add(
                        localNotificationTransformer.fromCrmMessage(
                            notificationId, tenantType, crmMessageDao
                        )
                    )
                } else {
                    failedIds.add(
                        ErrorData2(
                            notificationId = it,
                            error = PlacementError.NOTIFICATION_DOES_NOT_EXIST
                        )
                    )
                }
            }
        }
        // If no id passes, storage is not called and allSuccess is false. For example, ids [a, b]
        // both unowned give successful [] and failed [a, b].
        if (requests.isEmpty()) return GalvozaResult(
            allSuccess = false, successful = successfulIds, failed = failedIds
        )
        galvozaDataProcessor.processGalvozaMessages(
            data = requests, dataSourceType = DataSourceType.LOCAL
        )
        // With [a, b] where only b is unowned, one request is sent and the result is allSuccess
        // false, successful [a], failed [b].
        GalvozaResult(
            allSuccess = failedIds.isEmpty(),
            successful = successfulIds,
            failed = failedIds
        )
    }
}
