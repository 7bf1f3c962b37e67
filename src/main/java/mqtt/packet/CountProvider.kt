package mqtt.packet

/**
 * A socket request that carries the int id its ack echoes; RequestTracker keys requests by it.
 */
interface CountProvider {
    val requestId: Int
}
