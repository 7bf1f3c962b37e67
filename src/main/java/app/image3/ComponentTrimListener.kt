/*
 * Passes system memory-trim callbacks and monitor state changes on to a cache host that is held
 * only weakly. Once that host has been collected, the listener tears itself down. The constructor
 * picks a real or no-op monitor and seeds networkAvailable from the monitor's current state.
 * Component callbacks arrive only after register is called, and shutdown does its teardown at most
 * once, whichever callback triggers it.
 */
package app.image3

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import loader.MemoryCacheHost
import monitor.MemoryMonitor
import monitor.MemoryMonitorFactory
import monitor.MemoryMonitorListener
import monitor.NoOpMemoryMonitor
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal class ComponentTrimListener(
    host: MemoryCacheHost,
    private val context: Context,
    monitorEnabled: Boolean
) : ComponentCallbacks2,
    MemoryMonitorListener {

    /**
     * Held weakly so this listener does not keep the host alive; finding it cleared is what
     * triggers shutdown.
     */
    private val hostRef = WeakReference(host)
    private val monitor: MemoryMonitor
    private val shutDown = AtomicBoolean(false)

    @Volatile
    var networkAvailable: Boolean = false
        private set

    init {
        if (monitorEnabled) {
            host.checkAlive()
            monitor = MemoryMonitorFactory.create(context, this, null)
        } else {
            monitor = NoOpMemoryMonitor()
        }
        networkAvailable = monitor.currentState()
    }

    override fun onStateChanged(state: Boolean) {
        val target = hostRef.get()
        if (target != null) {
            target.checkAlive()
            networkAvailable = state
        } else {
            shutdown()
        }
    }

    fun register() {
        context.registerComponentCallbacks(this)
    }

    fun shutdown() {
        // getAndSet makes the teardown run once even if trim, configuration and monitor callbacks
        // all call it.
        if (shutDown.getAndSet(true)) return
        context.unregisterComponentCallbacks(this)
        monitor.shutdown()
    }

    /** ComponentCallbacks2 */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (hostRef.get() == null) shutdown()
    }

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {
        // Treated as the most severe trim level.
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }

    override fun onTrimMemory(level: Int) {
        val target = hostRef.get()
        if (target != null) {
            target.checkAlive()
            target.trimTo(level)
        } else {
            shutdown()
        }
    }
}
