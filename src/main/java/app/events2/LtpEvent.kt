/*
 * Decodes a protobuf LastTradedPrice from each incoming message, converts it with toSnapshot, and
 * passes a GenericResponse with the timestamp and event type 1 to the callback, together with any
 * error. Equality, hash code and text form depend only on the callback, so two instances wrapping
 * the same function are equal.
 */
package app.events2

import app.events.Subscription
import app.mapper.toSnapshot
import app.marketdepth.GenericResponse
import app.marketdepth.LastTradedPrice

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromByteArray

class LtpEvent(
    private val callback: (GenericResponse, Any?) -> Unit
) : Subscription {

    override val eventType: Int = 1

    @OptIn(ExperimentalSerializationApi::class)
    override fun onMessageReceive(ts: Long, bytes: ByteArray?, error: Any?) {
        try {
            // Null bytes or a non-null error skip decoding, so the callback gets a response with
            // null data.
            val ltpData = if (bytes != null && error == null) {
                kotlinx.serialization.protobuf.ProtoBuf.decodeFromByteArray<LastTradedPrice>(bytes)
            } else null

            val result = GenericResponse(
                ts = ts,
                eventType = eventType,
                data = ltpData?.toSnapshot()
            )

            callback.invoke(result, error)

        } catch (e: Exception) {
            // When decoding or mapping throws, the callback is not called and only the message is
            // printed.
            println("Parsing Exception LTP:${e.message}")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LtpEvent) return false

        if (callback != other.callback) return false

        return true
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }

    override fun toString(): String {
        return "LtpEvent(callback=$callback)"
    }
}
