package app.hurdle3

import app.hurdle4.HurdleInstance
import app.logging2.Logger
import app.sync7.BatchSender
import app.thread.TaskExecutor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Processes hurdle instances one at a time.
 *
 * This class:
 * - Queues hurdle instances for sequential processing.
 * - Maintains separate queues for pending and resolved hurdles.
 * - Hands each pending hurdle to the [HurdleManager] for processing.
 * - Sends the pending instance ids in a batch when a hurdle is dismissed.
 * - Notifies the callbacks of resolved hurdles, flagging whether resolution was unsuccessful.
 *
 * @see HurdleInstance
 * @see HurdleManager for enqueuing the hurdles to be processed
 */

class HurdleQueueProcessor(
    private val hurdleInstanceManager: HurdleManager,
    private val hurNetworkCommunicator : BatchSender
) {

    @Volatile
    private var isProcessing = AtomicBoolean(false)
    private val tag = HurdleQueueProcessor::class.java.simpleName
    private val mutex by lazy { Mutex() }

    // Queue for currently pending global hurdles
    private val pendingQueue by lazy { LinkedBlockingQueue<HurdleInstance>() }

    // Queue storing resolved hurdle instances
    private val resolvedQueue by lazy { LinkedBlockingQueue<HurdleInstance>() }

    init {
        // Completions and dismissals are consumed on separate coroutines, so every change to the
        // queues goes through the mutex.
        TaskExecutor.ioScope.launch {
            hurdleInstanceManager.hurdleChannel.consumeEach {
                markHurdleComplete(it)
            }
        }
        TaskExecutor.ioScope.launch {
            hurdleInstanceManager.dismissChannel.consumeEach {
                sendHurdleInstance(it)
            }
        }
    }

    private suspend fun getPendingInstanceIds() : List<String> {
        mutex.withLock {
            // The ids are copied under the lock, so the list is never taken partway through a
            // drain.
            return pendingQueue.map { it.instanceId }
        }
    }

    private suspend fun sendHurdleInstance(instance: HurdleInstance) {
        // The ids are read before the withLock below drains the pending queue (getPendingInstanceIds
        // takes the mutex, and the kotlinx Mutex is not reentrant); the send runs in its own coroutine.
        val instanceIds = getPendingInstanceIds()
        TaskExecutor.ioScope.launch {
            // Send the ids of the pending instances in a batch
            hurNetworkCommunicator.sendAll(instance.context, instanceIds)
        }
        mutex.withLock {
            // all the pending instances are terminated
            // move the instances from pending to resolved queue
            // this will make sure that the callback will be invoked with failure
            while (pendingQueue.isNotEmpty()) {
                val instance = pendingQueue.poll()
                resolvedQueue.add(instance)
            }
            onAllHurdlesResolved(true)

            // clear the repository
            hurdleInstanceManager.clearRepository()
            isProcessing.set(false)
        }
    }

    /**
     * Marks a specific hurdle instance as complete, moves it to the resolved queue
     * and removes the head of the pending queue.
     * If the pending queue becomes empty, resolves all hurdles; otherwise processes the next one.
     */
    suspend fun markHurdleComplete(instance: HurdleInstance) {
        Logger.log { "$tag markHurdleAsComplete instanceID = ${instance.instanceId}" }

        mutex.withLock {
            resolvedQueue.add(instance)
            // The head is the instance handed to processNextPending, so polling it retires the
            // completed hurdle.
            pendingQueue.poll() // remove from pending queue

            if (pendingQueue.isEmpty()) {
                onAllHurdlesResolved(false)
            } else {
                processNextPending()
            }
        }
    }

    /**
     * Enqueues a new hurdle instance into the global queue.
     * Begins processing the next hurdle if not already engaged.
     */
    suspend fun enqueueHurdleInstance(instance: HurdleInstance) {
        Logger.log { "$tag enqueueGlobalHurdleInstance instanceID = ${instance.instanceId}" }

        mutex.withLock {
            pendingQueue.add(instance)
            // Only the caller that flips false to true starts processing. Later enqueues wait in the
            // queue until markHurdleComplete advances it.
            if (isProcessing.compareAndSet(false, true)) {
                processNextPending()
            }
        }
    }

    private suspend fun processNextPending() {
        if (pendingQueue.isNotEmpty()) {
            // Peek rather than poll, so the instance in progress stays at the head until
            // markHurdleComplete removes it. It is also counted among the pending ids sent on
            // dismissal.
            val instance = pendingQueue.peek()
            processHurdleInstance(instance)
        } else {
            isProcessing.set(false)
        }
    }

    /**
     * Handles the execution of a hurdle instance.
     * Delegates to [HurdleManager].
     */
    private suspend fun processHurdleInstance(instance: HurdleInstance) {
        Logger.log { "$tag processHurdleInstance instanceID = ${instance.instanceId}" }
        hurdleInstanceManager.processHurdleInstance(instance)
    }

    /**
     * Called when all hurdles in the queue have been resolved.
     * Drains the resolved queue and notifies each instance's callback with its response
     * and whether the resolution was unsuccessful.
     */
    suspend fun onAllHurdlesResolved(unsuccessful: Boolean) {
        Logger.log { "$tag onAllHurdlesResolved resolvedHurdlesListSize = ${resolvedQueue.size}" }
        // Clearing the flag lets the next enqueue start a new round.
        isProcessing.compareAndSet(true, false)

        while (resolvedQueue.isNotEmpty()) {
            val instance = resolvedQueue.poll()
            // Each callback gets the flag for the whole round: false after normal completion, true
            // after a dismissal.
            instance?.hurdleResolvedCallback?.process(instance.instanceResponse, unsuccessful)
        }
    }

}
