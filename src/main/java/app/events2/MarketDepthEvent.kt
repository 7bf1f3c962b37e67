/*
 * Decodes a protobuf MarketDepth from each incoming message, converts it with toMarketDepth, and
 * passes a GenericResponse with the timestamp and event type 3 to the callback, together with any
 * error. Equality, hash code and text form depend only on the callback, so two instances wrapping
 * the same function are equal.
 */
package app.events2

import app.events.Subscription
import app.mapping2.MarketDepthMapper.toMarketDepth
import app.marketdepth.GenericResponse
import app.marketdepth.MarketDepth

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromByteArray

class MarketDepthEvent(
    private val callback: (GenericResponse, Any?) -> Unit
) : Subscription {

    override val eventType: Int = 3

    @OptIn(ExperimentalSerializationApi::class)
    override fun onMessageReceive(ts: Long, bytes: ByteArray?, error: Any?) {
        try {
            // Null bytes or a non-null error skip decoding, so the callback gets a response with
            // null data.
            val marketDepth = if (bytes != null && error == null) {
                kotlinx.serialization.protobuf.ProtoBuf.decodeFromByteArray<MarketDepth>(bytes)
            } else null

            val result = GenericResponse(
                ts = ts,
                eventType = eventType,
                data = marketDepth?.toMarketDepth()
            )

            callback.invoke(result, error)

        } catch (e: Exception) {
            // When decoding or mapping throws, the callback is not called and only the message is
            // printed.
            println("Parsing Exception MarketDepth:${e.message}")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarketDepthEvent) return false

        if (callback != other.callback) return false

        return true
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }

    override fun toString(): String {
        return "MarketDepthEvent(callback=$callback)"
    }
}
