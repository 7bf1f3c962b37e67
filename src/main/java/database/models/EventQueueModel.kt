/*
 * Describes one queued analytics event by table, name, identifier and info. The info field goes
 * through its own serializer, and forcePushEvent defaults to false.
 */
package database.models

import analytics.AnalyticsInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valdano.xplatformanalytics.database.models.EventQueueModel")
data class EventQueueModel constructor(
    val tableName: String,
    val eventName: String,
    val identifier: String,
    @Serializable(with = AnalyticsInfo.AnalyticsInfoSerializer::class) val info: AnalyticsInfo,
    val forcePushEvent: Boolean = false
)
