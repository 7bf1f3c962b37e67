package app.hurdle

import android.content.Context
import app.hurdle3.HurdleQueueProcessor
import app.sync7.Availability
import app.sync7.BatchSender
import app.sync7.Exporter
import dagger.Lazy
import app.hurdle3.HurdleManager as InstanceManager
import app.hurdle7.HurdleManager as QueueManager

/**
 * The hurdle engine: one instance manager that shows an instance's hurdles through the UI
 * communicator and sends the answers through the network communicator, behind one queue that
 * runs the instances in order.
 */
class Hurdle internal constructor(
    val context: Context,
    private val uiCommunicator: Availability,
    private val networkCommunicator: BatchSender,
    private val analyticsCommunicator: Exporter,
    val config: GaugeCaptureConfig,
) {
    private val queueProcessor by lazy {
        HurdleQueueProcessor(
            InstanceManager(uiCommunicator, networkCommunicator, analyticsCommunicator),
            networkCommunicator
        )
    }

    /**
     * Gives the queue manager this engine's queue; it is created on first use.
     */
    fun register(manager: QueueManager) {
        manager.hurdleGlobalQueueManager = Lazy { queueProcessor }
    }
}
