package app.models

import kotlinx.serialization.Serializable

/**
 * Both fields lack defaults, so decoding needs requestId and status present.
 */
@Serializable
data class SubscribeAck(val requestId: Int, val status: SubscribeStatus)
