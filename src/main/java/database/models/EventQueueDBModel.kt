/*
 * Pairs a queued event payload with an optional numeric id that defaults to null.
 */
package database.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valdano.xplatformanalytics.database.models.EventQueueDBModel")
data class EventQueueDBModel constructor(
    val id: Int? = null,
    val data: EventQueueModel
)
