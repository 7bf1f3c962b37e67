/*
 * Gives server time through suspend or blocking calls, and starts background syncs that refresh
 * the stored offset.
 */
package server.time

import kotlinx.coroutines.runBlocking

class ServerTimeProvider(
    private val syncManager: ServerTimeSyncManager,
    private val serverTimeOffset: ServerTimeOffset
) : ServerTimeSource {

    override suspend fun getServerTime() = serverTimeOffset.getServerTime()

    /**
     * Blocks the calling thread until the stored offset is read.
     */
    fun getServerTimeSync() = runBlocking { getServerTime() }

    fun startSync() {
        syncManager.syncServerTime()
    }
}
