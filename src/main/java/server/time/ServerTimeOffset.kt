/*
 * Derives server time by adding a stored offset to the device clock; updateOffset saves serverTime
 * minus localTime.
 */
package server.time

class ServerTimeOffset(private val serverTimeConfig: ServerTimeConfigStore) {
    suspend fun getServerTime(): Long {
        val localTime = System.currentTimeMillis()
        val persistedServerTimeOffset = serverTimeConfig.readOffset()
        return localTime + persistedServerTimeOffset
    }

    suspend fun updateOffset(serverTime: Long, localTime: Long) {
        // Example: server 1,000,500 and local 1,000,000 give an offset of 500.
        val offset = serverTime - localTime
        serverTimeConfig.saveOffset(offset)
    }
}
