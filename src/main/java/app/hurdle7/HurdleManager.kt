/*
 * Guards one-time setup of the hurdle system and then passes hurdle instances to a shared queue
 * processor. The first successful initialize calls app.hurdle.HurdleManager.initHurdle and
 * registers this object with the returned manager. Any later call returns false and does nothing.
 * enqueueHurdle returns false until that has happened.
 */
package app.hurdle7

import android.content.Context
import app.hurdle3.HurdleQueueProcessor
import app.hurdle4.HurdleInstance
import app.hurdle4.InstanceResponse
import app.lazy.SuspendLazy
import app.sync7.Availability
import app.sync7.BatchSender
import app.sync7.Exporter
import app.sync7.ToggleProcessor
import java.util.concurrent.atomic.AtomicBoolean

class HurdleManager private constructor() {
    /**
     * Must be assigned before enqueueHurdle reaches it, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var hurdleGlobalQueueManager: dagger.Lazy<HurdleQueueProcessor>
    private val started = AtomicBoolean(false)

    fun initialize(
        context: Context,
        hurdleUiCommunicator: Availability,
        hurdleNetworkCommunicator: BatchSender,
        huAnalyticsCommunicator: Exporter
    ): Boolean {
        // compareAndSet lets exactly one caller through, even when calls run concurrently.
        if (!started.compareAndSet(false, true)) {
            return false
        }
        val manager = app.hurdle.HurdleManager.initHurdle(
            context,
            hurdleUiCommunicator,
            hurdleNetworkCommunicator,
            huAnalyticsCommunicator
        )
        manager.register(this)
        return true
    }

    suspend fun enqueueHurdle(context: Context, queueConfig: InstanceResponse, toggle: ToggleProcessor): Boolean {
        if (!started.get()) return false
        val hurdleInstance = HurdleInstance(queueConfig.instanceId, queueConfig, context, toggle)
        hurdleGlobalQueueManager.get().enqueueHurdleInstance(hurdleInstance)
        return true
    }

    companion object : SuspendLazy<HurdleManager>({ HurdleManager() })
}
