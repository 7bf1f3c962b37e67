/*
 * Posts a batch of local notifications for one tenant. The validator returns a pair: a pass flag
 * and an error. Passing notifications are mapped to requests and sent to storage in one LOCAL
 * batch. Failing ones are returned with the validator's error, keyed by their notificationId.
 */
package com.valdano.galvoza.core.local.impl

import com.valdano.galvoza.core.local.LocalNotificationMapper
import com.valdano.galvoza.core.local.LocalNotificationValidator
import com.valdano.galvoza.core.processor.DataSourceType
import app.placement2.LocalGalvozaUpdateApi
import app.notification.model.ErrorData2
import app.notification.model.LocalNotification
import app.notification.model.NotificationType
import app.notification.model.GalvozaResult
import zencastprocessor.Storage

class LocalGalvozaUpdateApiImpl(
    private val galvozaDataProcessor: Storage,
    private val localNotificationValidator: LocalNotificationValidator,
    private val localNotificationTransformer: LocalNotificationMapper
) : LocalGalvozaUpdateApi {

    override suspend fun postNotification(
        notifications: List<LocalNotification>,
        tenantType: NotificationType
    ): GalvozaResult = if (notifications.isEmpty()) GalvozaResult(
        true, listOf(), listOf()
    ) else run {
        val successfulIds = mutableListOf<String>()
        val failedIds = mutableListOf<ErrorData2>()
        val requests = buildList {
            notifications.forEach {
                // The pair's second value is used only when the first is false, and then it
                // becomes the error reported for that notification.
                val result = localNotificationValidator.validate(
                    it,
                    tenantType
                )
                if (result.first) {
                    successfulIds.add(it.notificationId)
                    add(localNotificationTransformer.toRequest(it))
                } else {
                    failedIds.add(
                        ErrorData2(
                            notificationId = it.notificationId,
                            error = result.second
                        )
                    )
                }
            }
        }
        // Storage is skipped when nothing validates. Otherwise allSuccess is true only if no
        // notification failed, and both id lists keep the input order.
        if (requests.isEmpty()) return GalvozaResult(
            allSuccess = false, successful = successfulIds, failed = failedIds
        )
        galvozaDataProcessor.processGalvozaMessages(
            data = requests, dataSourceType = DataSourceType.LOCAL
        )
        GalvozaResult(
            allSuccess = failedIds.isEmpty(),
            successful = successfulIds,
            failed = failedIds
        )
    }
}
