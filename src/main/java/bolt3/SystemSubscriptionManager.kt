/*
 * Listens for SYNC system instructions arriving over the bolt client and republishes their sync
 * kind as a SyncType flow. start watches the client's connection state and, on each CONNECTED,
 * drops any earlier subscription and subscribes again, so a reconnect is not left holding a stale
 * one. The subscription callback maps the instruction's sync type and emits it on a replaying
 * channel that flow shares.
 */
package bolt3

import app.events.Subscription2
import bolt.BoltClient as BoltSocket
import app.events2.SystemInstructionEvent
import app.marketdepth.SystemInstruction
import app.marketdepth.SystemInstructionData
import app.marketdepth.SyncInstructionData
import app.marketdepth.SyncInstructionData.SyncInstructionType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import bolt3.SyncType

class SystemSubscriptionManager(private val bolt: BoltClient) {

    /**
     * Replay of one keeps the latest sync kind, so a collector that joins later still receives it.
     */
    private val channel = MutableSharedFlow<SyncType>(replay = 1)

    /**
     * WhileSubscribed collects the channel only while flow has subscribers; when collection
     * restarts, the channel's replayed value is passed on.
     */
    val flow = channel.shareIn(
        GlobalScope,
        started = SharingStarted.WhileSubscribed()
    )
    private var subscription: Subscription2? = null


    private fun subscribeFromSystemInstruction() {
        bolt.subscribeTopic("from system instruction") {
            // Keeps only the last subscription returned by add; unsubscribeSystemInstruction hands
            // it back later.
            subscription = it.add(
                1L,
                listOf(SystemInstructionEvent(callback = { event, _ ->
                    val instruction = event.data as SystemInstructionData?
                    if (instruction?.instructionType == SystemInstruction.InstructionType.SYNC) {

                        // A null instruction, a non-SYNC type or another payload class emits
                        // nothing.
                        instruction.instructionPayload.let {
                            if (it is SyncInstructionData) {
                                // Each instruction emits in its own coroutine, so two close
                                // together may arrive out of order.
                                GlobalScope.launch {
                                    when (it.syncInstructionType) {

                                        SyncInstructionType.ORDERS -> {
                                            channel.emit(SyncType.ORDERS)
                                        }
                                        SyncInstructionType.POSITIONS -> {
                                            channel.emit(SyncType.POSITIONS)
                                        }
                                        SyncInstructionType.HOLDINGS -> {
                                            channel.emit(SyncType.HOLDINGS)
                                        }
                                        SyncInstructionType.DEFAULT -> {
                                            channel.emit(SyncType.DEFAULT)
                                        }
                                        else -> {
                                        }
                                    }
                                }
                            }
                        }

                    }
                }))
            ).last()

        }
    }

    private fun unsubscribeSystemInstruction() {
        subscription?.let {
            bolt.unsubscribeAll(
                listOf(it)
            )
            subscription = null
        }
    }

    fun start() {
        GlobalScope.launch {
            // A StateFlow delivers only changes, so each new transition to CONNECTED drops the old
            // subscription and subscribes again.
            bolt.connectionState.onEach {
                if (it == BoltSocket.ConnectionState.CONNECTED) {
                    if (subscription != null) {
                        unsubscribeSystemInstruction()
                    }
                    subscribeFromSystemInstruction()
                }
            }.collect()
        }
    }
}
