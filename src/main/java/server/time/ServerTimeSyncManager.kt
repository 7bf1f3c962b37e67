/*
 * Fetches server time on the IO scope and stores its offset from the device clock; failed
 * responses and null data leave the stored offset unchanged.
 */
package server.time

import app.thread.TaskExecutor
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ServerTimeSyncManager(
    private val serverTimeOffset: ServerTimeOffset,
    private val serverTimeRepository: ServerTimeRepository,
) {

    /**
     * Returns the launched Job so callers can await or cancel it; ServerTimeProvider.startSync
     * ignores it.
     */
    fun syncServerTime(): Job {
        return TaskExecutor.ioScope.launch {
            val response = serverTimeRepository.getServerTime()
            if (response.isSuccess) {
                val serverTime = response.data
                // The device clock is read after the response arrives, so the offset also includes
                // the delay since the server set epoch.
                val localTime = System.currentTimeMillis()
                serverTime?.apply {
                    serverTimeOffset.updateOffset(
                        serverTime = this.epoch,
                        localTime = localTime
                    )
                }
            }
        }
    }
}
