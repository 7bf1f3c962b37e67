/*
 * Wraps a live-data socket, sending each socket event either to analytics or to the public events
 * flow, and mirrors the socket's connection state into a StateFlow. Callers turn the connection on
 * or off with setEnabled, close it with closeWithCode and change subscriptions through the socket.
 * Analytics records also carry whether the device network is connected at the time of logging.
 */
package bolt3

import analytics.AnalyticsLogger
import app.events.DisconnectReason
import app.events.Subscription2
import app.network6.ConnectionState
import app.network6.NetworkMonitor
import app.network7.HostSettings
import app.thread.TaskExecutor
import bolt.BoltClient as BoltSocket
import okhttp3.OkHttpClient as SocketClient
import qz.BoltEvent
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
     * With no replay or buffer, emit suspends until every current collector has taken the pair,
     * and pairs emitted while nothing collects events are dropped.
     */
    private val eventChannel = MutableSharedFlow<Pair<BoltEvent, Map<String, String>>>()
    val events = eventChannel.asSharedFlow()

    /**
     * The live-data host, as runs and tests reach it (HostSettings.resolve: the host setting,
     * when given). Resolved here and not from HostConfig, which the start-up initializer fills
     * only after the component has built this client.
     */
    private val socket = BoltSocket(HostSettings.resolve("wss://stream.example/bolt")!!, dispatcher, socketClient) { event, metaData ->
        // Non-observable events are logged to analytics, the others are emitted to [events]
        TaskExecutor.getIoScope().launch {
            // Each event is handled in its own coroutine, so two events may reach analytics or
            // collectors in a different order than the socket raised them.
            val pair = Pair(event, metaData)
            if (!event.isObservable)
                publishConnectionStatus(pair)
            else
                eventChannel.emit(pair)

        }

    }

    val connectionState = MutableStateFlow(BoltSocket.ConnectionState.CLOSED)


    /**
     * Property initializers and init blocks run in declaration order, so socket already exists
     * here; its state is copied once, then the listener keeps connectionState current.
     */
    init {
        connectionState.value = socket.currentState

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

    private fun addStateListener(listener: (BoltSocket.ConnectionState) -> Unit) {
        // Replaces any earlier listener; the socket holds only one.
        socket.setStateListener(listener)
    }

    suspend fun publishConnectionStatus(pair: Pair<BoltEvent, Map<String, String>>, source: String? = null) {
        // Suspends until the network monitor's flow yields a value and reads only that first one.
        val connected = connectionManager.eventFlow.first() == ConnectionState.CONNECTED
        val event: BoltEvent = pair.first

        analyticsLogger.log<String>(
            event.eventName,
            {
                put("internetConnected", connected.toString())
                source?.let {
                    this["source"] = it
                }
            },
            {
                putAll(pair.second)
            }
        )

    }

    fun subscribeTopic(from: String, builder: (SubscribeBuilder) -> Unit) {
        socket.subscribeBatch(builder)
    }

    fun unsubscribeAll(subscriptions: List<Subscription2>) {
        socket.subscribe(subscriptions)
    }

}
