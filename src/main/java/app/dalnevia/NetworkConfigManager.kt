/*
 * Gives the process one shared manager that creates a NetworkConfigPrefs for its context on first
 * use and keeps it. getOrCreate returns the stored instance without locking when one exists;
 * otherwise it takes the mutex, checks again and creates the instance. getNetworkConfig builds the
 * prefs on its first call.
 */
package app.dalnevia

import android.content.Context
import kotlinx.coroutines.sync.Mutex
import storage.prefs.NetworkConfigPrefs
import kotlinx.coroutines.runBlocking

class NetworkConfigManager private constructor(
    private val context: Context
) {

    companion object {
        private val mutex = Mutex()
        private var sharedInstance: NetworkConfigManager? = null

        /**
         * Only the context from the call that creates the instance is kept; contexts passed on
         * later calls are ignored.
         */
        fun getOrCreate(context: Context): NetworkConfigManager = runBlocking {
            sharedInstance?.let {
                return@runBlocking it
            }
            mutex.lock(null)
            try {
                var instance = sharedInstance

                if (instance == null) {
                    instance = NetworkConfigManager(context)
                    sharedInstance = instance
                }

                instance
            } finally {
                mutex.unlock(null)
            }
        }
    }

    private lateinit var networkConfig: NetworkConfigPrefs

    fun getNetworkConfig(): NetworkConfigPrefs {
        if (!::networkConfig.isInitialized) {
            networkConfig = NetworkConfigPrefs(context)
        }
        return networkConfig
    }
}
