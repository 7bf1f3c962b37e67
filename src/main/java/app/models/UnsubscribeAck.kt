package app.models

import kotlinx.serialization.Serializable

/**
 * statusCode is nullable, so an ack may carry no status code.
 */
@Serializable
data class UnsubscribeAck(val requestId: Int, val statusCode: UnSubAckStatusCode?)
