package server.time

/**
 * The current time as the server keeps it, in epoch milliseconds.
 */
interface ServerTimeSource {
    suspend fun getServerTime(): Long
}
