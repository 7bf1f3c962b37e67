package app.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.logging3.ModuleLogger
import app.logging4.Logger
import app.logging4.logger

/**
 * Tracks connectivity through ConnectivityManager and notifies listeners. Until the first
 * addListener call, isConnectedCached asks the system each time. That call registers a receiver
 * for CONNECTIVITY_ACTION, after which broadcasts update the stored flag and isConnectedCached
 * returns it. isNetworkAvailable ignores the flag and always asks the system. Each flag change is
 * logged through a lazily created logger shared by all instances.
 */
class NetworkMonitor(private val appContext: Context) {

    private val listeners = mutableListOf<NetworkChangeListener?>()
    /**
     * Once true, isConnectedCached returns the broadcast-updated flag instead of polling.
     */
    private var registered = false
    private var connected = false
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Broadcasts count only a connected network, while refreshConnectionState also counts
            // a connecting one.
            setConnected(cm.activeNetworkInfo?.isConnected == true)
            // Listeners are called in the order they were added, each with the new value; null
            // entries are skipped.
            for (i in listeners.indices) listeners[i]?.onNetworkChanged(connected)
        }
    }

    private fun setConnected(connected: Boolean) {
        this.connected = connected
        resolveService().debug("[isConnected]:${connected}")
    }

    private fun refreshConnectionState() {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        setConnected(netInfo?.isConnectedOrConnecting == true)
    }
    fun isConnectedCached(): Boolean {
        if (!registered) refreshConnectionState()
        return connected
    }

    // Queries the system on every call.
    fun isNetworkAvailable(): Boolean {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        return netInfo?.isConnectedOrConnecting ?: false
    }

    // Register a listener to receive connectivity change callbacks.
    fun addListener(listener: NetworkChangeListener) {
        listeners.add(listener)
        if (!registered) {
            val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            appContext.registerReceiver(receiver, intentFilter)
            registered = true
        }
        // Seeds the flag at once so it is valid before the first broadcast arrives; the new
        // listener is not called here.
        refreshConnectionState()
    }

    interface NetworkChangeListener {
        fun onNetworkChanged(isNetworkAvailable: Boolean)
    }

    companion object {

        private val lazyService = lazy {
            logger(ModuleLogger::class, { ModuleLogger() })
        }

        private fun resolveService() : Logger{
            return lazyService.value
        }
    }

}
