package app.dalnevia

import android.content.Context
import ey0.c_2
import storage.prefs.NetworkConfigPrefs
import vx0.j_2

class NetworkConfigManager private constructor(
    private val context: Context
) {

    companion object {
        private val mutex = c_2.b()
        private var sharedInstance: NetworkConfigManager? = null

        fun getOrCreate(context: Context): NetworkConfigManager = j_2.f {
            // Fast path without the lock once an instance exists.
            sharedInstance?.let {
                return@f it
            }
            mutex.g(null)
            try {
                // Re-check under the lock, since another caller may have created the instance
                // first.
                var instance = sharedInstance

                if (instance == null) {
                    // Only the first caller's context is kept; later contexts are ignored.
                    instance = NetworkConfigManager(context)
                    sharedInstance = instance
                }

                instance
            } finally {
                mutex.e(null)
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
