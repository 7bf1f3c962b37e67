/*
 * Builds one shared Hurdle on first use and returns that same object on every later call.
 * initHurdle reads the volatile INSTANCE without locking, and only when it is null does it take
 * the mutex, check again and build the instance with HurdleBuilder from the three communicators,
 * the context and GaugeCaptureConfig. runBlocking lets the suspending lock be used from ordinary
 * callers, but it blocks the calling thread while it waits.
 */
package app.hurdle

import android.content.Context
import app.sync7.Availability
import app.sync7.BatchSender
import app.sync7.Exporter
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex

object HurdleManager {
    private val MUTEX = Mutex()

    @Volatile
    private var INSTANCE: Hurdle? = null

    fun initHurdle(
        context: Context,
        hurdleUiCommunicator: Availability,
        hurdleNetworkCommunicator: BatchSender,
        hurdleAnalyticsCommunicator: Exporter
    ): Hurdle {
        return runBlocking {
            // Once an instance exists, the arguments given on later calls are ignored.
            if (INSTANCE != null) {
                return@runBlocking INSTANCE!!
            } else {
                // Checked again under the lock so only one instance is ever built
                MUTEX.lock()
                try {
                    if (INSTANCE == null) {
                        INSTANCE = HurdleBuilder.newBuilder()
                            .uiCommunicator(hurdleUiCommunicator)
                            .networkCommunicator(hurdleNetworkCommunicator)
                            .analyticsCommunicator(hurdleAnalyticsCommunicator)
                            .context(context)
                            .config(GaugeCaptureConfig)
                            .build()
                    }
                    return@runBlocking INSTANCE!!
                } finally {
                    MUTEX.unlock()
                }
            }
        }
    }
}
