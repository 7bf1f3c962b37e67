package app.models

import kotlinx.serialization.Serializable

/**
 * status is nullable, so an ack may carry no status code.
 */
@Serializable
data class UnsubscribeAck(val requestId: Int, val status: UnsubscribeStatus?)
