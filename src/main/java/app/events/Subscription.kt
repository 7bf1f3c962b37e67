package app.events

/**
 * A handler for one event type of a socket topic: [eventType] is the code the app subscribes with
 * (1 LTP, CRM and system instructions, 2 quote, 3 market depth), and every published record for
 * that topic and type is handed to [onMessageReceive] with its group timestamp and raw payload.
 */
interface Subscription {
    val eventType: Int

    fun onMessageReceive(ts: Long, bytes: ByteArray?, error: Any?)
}
