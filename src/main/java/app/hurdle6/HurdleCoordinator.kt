/*
 * Coordinates hurdles by passing the UI, network and analytics handlers to HurdleManager at
 * construction, then enqueueing each instance with an internal callback. When a hurdle resolves,
 * that callback clears the pending UI result and passes the response to the dispatcher's
 * registered callbacks. Callers add and remove a visitor together with a callback, replay the
 * record of any pending result, and submit answers. An answer is uploaded alone, or after a
 * navigation record when navigation metadata is given.
 */
package app.hurdle6

import android.content.Context
import app.hurdle2.HurdleNavigation
import app.hurdle4.HurdleInfo
import app.hurdle4.InstanceResponse
import app.hurdle4.NavigateHurdleInfo
import app.hurdle4.RecordBase
import app.hurdle7.HurdleManager
import app.sync7.ToggleProcessor
import hurdle.impl.HurdleAnalyticsCommunicator
import hurdle.impl.HurdleEligibilityHandler
import hurdle.impl.HurdleResultHandler
import ipo.callbacks.CallbackDispatcher
import app.visitor.HurdleVisitor

class HurdleCoordinator(
    private val context: Context,
    private val hurdleUiCommunicator: HurdleEligibilityHandler,
    private val hurdleInstanceCallbackHolder: CallbackDispatcher,
    hurdleNetworkCommunicator: HurdleResultHandler,
    hurdleAnalyticsCommunicator: HurdleAnalyticsCommunicator,
) {
    private val hurdleManager = HurdleManager.getInstance()

    init {
        // Runs at construction, so the manager is given these handlers before any call to start
        // can enqueue a hurdle.
        hurdleManager.initialize(
            context,
            hurdleUiCommunicator,
            hurdleNetworkCommunicator,
            hurdleAnalyticsCommunicator
        )
    }

    // Clears the pending UI state before forwarding the resolved hurdle to the registered callbacks.
    private val resolverCallback: ToggleProcessor = object : ToggleProcessor {

        override suspend fun process(response: InstanceResponse, flag: Boolean) {
            hurdleUiCommunicator.result = null
            hurdleInstanceCallbackHolder.dispatch(response, flag)
        }
    }

    val currentState
        get() = hurdleUiCommunicator.result

    suspend fun handleCurrentState() {
        // Returns without uploading anything when no result is pending; otherwise only the second
        // element of the pending pair, the record, is uploaded.
        val currentState = currentState ?: return
        dispatchEvent(currentState.second)
    }

    private suspend fun dispatchEvent(record: RecordBase) {
        // Nothing is uploaded while the communicator is null.
        hurdleUiCommunicator.communicator?.uploadRecord(record)
    }

    suspend fun start(instanceResponse: InstanceResponse) {
        hurdleManager.enqueueHurdle(context, instanceResponse, resolverCallback)
    }

    fun registerCallbacks(
        hurdleVisitor: HurdleVisitor,
        resolvedCallback: ToggleProcessor
    ) {
        hurdleUiCommunicator.addVisitor(hurdleVisitor)
        hurdleInstanceCallbackHolder.addCallback(resolvedCallback)
    }

    suspend fun submitHurdleAnswer(answer: HurdleInfo, meta: HurdleNavigation?) {
        // With metadata, the answer is uploaded in one list after a NavigateHurdleInfo, whose
        // outcome is looked up by the answer's key.
        if (meta == null) {
            hurdleUiCommunicator.communicator?.uploadFile(
                answer
            )
        } else {
            val instance = NavigateHurdleInfo(
                key = meta.navigateKey,
                hurdleOutcome = meta.findOutcome(answer.key),
                instanceId = meta.instanceId,
            )
            hurdleUiCommunicator.communicator?.upload(
                listOf(
                    instance,
                    answer
                )
            )
        }
    }

    fun unregisterCallbacks(
        hurdleVisitor: HurdleVisitor,
        resolvedCallback: ToggleProcessor
    ) {
        hurdleUiCommunicator.removeVisitor(hurdleVisitor)
        hurdleInstanceCallbackHolder.removeCallback(resolvedCallback)
    }
}
