/*
 * Decodes a protobuf Quote from each incoming message and passes it unmapped, inside a
 * GenericResponse with the timestamp and event type 2, to the callback along with any error.
 * Equality, hash code and text form depend only on the callback.
 */
package app.events2

import app.events.Subscription
import app.marketdepth.GenericResponse
import app.marketdepth.Quote

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromByteArray

class QuoteEvent(
    var quoteCallback: (GenericResponse, Any?) -> Unit
) : Subscription {
    override val eventType: Int
        get() = 2

    @OptIn(ExperimentalSerializationApi::class)
    override fun onMessageReceive(ts: Long, bytes: ByteArray?, error: Any?) {
        try {
            // Data stays null when bytes are missing or an error arrived, and the callback still
            // runs.
            val quote =
                if (bytes != null && error == null) {
                    kotlinx.serialization.protobuf.ProtoBuf.decodeFromByteArray<Quote>(bytes)
                }else{
                    null
                }

            val result = GenericResponse(
                ts = ts,
                eventType = eventType,
                data = quote
            )

            quoteCallback.invoke(result, error)
        } catch (e: Exception) {
            // When decoding throws, the callback is not called and only the message is printed.
            println("Parsing Exception Quote:${e.message}")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuoteEvent) return false

        // Reads the var callback, so reassigning it changes equality.
        if (quoteCallback != other.quoteCallback) return false

        return true
    }

    override fun hashCode(): Int {
        return quoteCallback.hashCode()
    }

    override fun toString(): String {
        return "QuoteEvent(quoteCallback=$quoteCallback)"
    }
}
