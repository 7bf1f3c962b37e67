/*
 * Turns an incoming message into a GenericResponse and hands it, with any error, to the callback.
 * Equality, hash code and text form depend on the callback alone, so instances wrapping the same
 * function compare equal.
 */
package app.events2

import app.events.Subscription
import app.marketdepth.GenericResponse

class CrmEvent(
    private val callback: (GenericResponse, Any?) -> Unit
) : Subscription {

    override val eventType: Int = 1

    override fun onMessageReceive(ts: Long, bytes: ByteArray?, error: Any?) {
        try {
            // Starts without data, so null bytes or a non-null error still reach the callback as a
            // response carrying only ts and eventType.
            var result = GenericResponse(
                ts = ts,
                eventType = eventType,
            )
            if (bytes != null && error == null) {
                // Decoded as UTF-8.
                val message = bytes.decodeToString()
                result = GenericResponse(
                    ts = ts,
                    eventType = eventType,
                    data = message
                )
            }
            // Failures here, including ones from the callback, are reported and not rethrown.
            callback.invoke(result, error)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CrmEvent) return false

        if (callback != other.callback) return false

        return true
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }

    override fun toString(): String {
        return "CRMEvent(callback=$callback)"
    }
}
