/*
 * Serializable acknowledgement pairing a request id with its status.
 */
package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ppsb.boltrtc.models.PublishAck")
class PublishAck(val requestId: String, val status: AckStatus)
