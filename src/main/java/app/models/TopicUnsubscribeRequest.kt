/*
 * Serializable unsubscribe request for one topic, whose requestId overrides the imported
 * interface's property.
 */
package app.models

import mqtt.packet.CountProvider as RequestIdHolder
import kotlinx.serialization.Serializable

@Serializable
data class TopicUnsubscribeRequest(override val requestId: Int, val topic: Topic2) : RequestIdHolder
