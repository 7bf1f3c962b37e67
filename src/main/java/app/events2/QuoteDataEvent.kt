/*
 * Decodes a protobuf Quote from each incoming message, converts it with toQuote, and passes a
 * GenericResponse with the timestamp and event type 2 to the callback, together with any error.
 * Equality, hash code and text form depend only on the callback, so two instances wrapping the
 * same function are equal.
 */
package app.events2

import app.events.Subscription
import app.mapping2.QuoteMapper.toQuote
import app.marketdepth.GenericResponse
import app.marketdepth.Quote

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromByteArray

class QuoteDataEvent(
    var quoteDataCallback: (GenericResponse, Any?) -> Unit
) : Subscription {

    override val eventType: Int = 2

    @OptIn(ExperimentalSerializationApi::class)
    override fun onMessageReceive(ts: Long, bytes: ByteArray?, error: Any?) {
        try {
            // Null bytes or a non-null error skip decoding, so the callback gets a response with
            // null data.
            val quote = if (bytes != null && error == null) {
                kotlinx.serialization.protobuf.ProtoBuf.decodeFromByteArray<Quote>(bytes)
            } else null

            val result = GenericResponse(
                ts = ts,
                eventType = eventType,
                data = quote?.toQuote()
            )

            quoteDataCallback.invoke(result, error)

        } catch (e: Exception) {
            println("Parsing Exception Quote:${e.message}")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuoteDataEvent) return false

        // equals and hashCode read this var, so reassigning it changes how the instance matches in
        // sets and maps.
        if (quoteDataCallback != other.quoteDataCallback) return false

        return true
    }

    override fun hashCode(): Int {
        return quoteDataCallback.hashCode()
    }

    override fun toString(): String {
        return "QuoteDataEvent(quoteDataCallback=$quoteDataCallback)"
    }
}
