/*
 * Serializable holder for a list of PublishAck entries; acks has no default, so decoding requires
 * it.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
class PublishAckOperation(val acks: List<PublishAck>)
