/*
 * Serializable subscribe request that pairs a requestId, overriding a CountProvider member, with
 * its Topic2 target; both fields are required when decoding.
 */
package app.models

import kotlinx.serialization.Serializable
import mqtt.packet.CountProvider

@Serializable
data class TopicSubscribeRequest(override val requestId: Int, val topic: Topic2) : CountProvider
