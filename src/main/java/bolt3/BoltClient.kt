package bolt3

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.client.SocketClient
import app.dispatchers.AppDispatchers
import app.events.DisconnectReason
import app.network6.ConnectionState
import app.network6.NetworkMonitor
import app.socket.BoltSocket
import com.valdano.veldevia.boltwrapper.DispatcherService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import mqtt.packet.SubscribeBuilder

class BoltClient(
    dispatcher: DispatcherService,
    private val connectionManager: NetworkMonitor,
    private val analyticsLogger: AnalyticsLogger,
    socketClient: SocketClient
) {

    /**
     * No replay and no buffer: emit suspends until every current collector takes the pair, and
     * pairs emitted with no collectors are dropped.
     */
    private val eventChannel = MutableSharedFlow<Pair<AnalyticsEvent, Map<String, String>>>()
    val events = eventChannel.asSharedFlow()

    private val socket = BoltSocket("wss://stream.example/bolt", dispatcher, socketClient) { event, metaData ->
        // Non-observable events are logged to analytics, the others are emitted to [events]
        AppDispatchers.getThreadPool().launch {
            val pair = Pair(event, metaData)
            if (!event.isObservable)
                publishConnectionStatus(pair)
            else
                eventChannel.emit(pair)

        }

    }

    val connectionState = MutableStateFlow(BoltSocket.State.CLOSED)


    init {
        // Seed from the socket's current state before attaching the listener, so the flow is right
        // even if no state change follows.
        connectionState.value = socket.state

        addStateListener {
            connectionState.value = it
        }
    }

    fun setEnabled(enabled: Boolean = true) {
        socket.connect(enabled)
    }

    fun closeWithCode(code: DisconnectReason) {
        socket.disconnect(code, "")
    }

    private fun addStateListener(listener: (BoltSocket.State) -> Unit) {
        // Assignment replaces any earlier listener; the socket holds only one.
        socket.stateListener = listener
    }

    suspend fun publishConnectionStatus(pair: Pair<AnalyticsEvent, Map<String, String>>, source: String? = null) {
        // Suspends until the monitor's flow emits; only that first value decides
        // internetConnected.
        val connected = connectionManager.getEventFlow().first() == ConnectionState.CONNECTED
        val event: AnalyticsEvent = pair.first

        analyticsLogger.log(
            eventName = event.eventName,
            eventAttributes = {
                put("internetConnected", connected.toString())
                source?.let {
                    this["source"] = it
                }
            },
            eventValues = {
                putAll(pair.second)
            }
        )

    }

    fun subscribeTopic(from: String, builder: (SubscribeBuilder) -> Unit) {
        socket.subscribeBatch(builder)
    }

    fun unsubscribeAll(subscriptions: List<*>) {
        socket.subscribe(subscriptions)
    }

}
