/*
 * Serializable holder for SubscribeAck entries; a missing acks field decodes as an empty list.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class SubscribeAckOperation(val acks: List<SubscribeAck> = emptyList())
