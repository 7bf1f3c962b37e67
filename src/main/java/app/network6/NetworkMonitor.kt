package app.network6

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Notifies observers about changes of the device's default network connection.
 */
class NetworkMonitor(private val context: Context) {

    /**
     * The service lookup can return null; then no callback is registered, the state stays
     * CONNECTED and the flow never emits.
     */
    private val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)

    /**
     * With replay = 1, a new collector gets the latest state at once; before the first callback
     * there is nothing to replay.
     */
    private val events: MutableSharedFlow<ConnectionState> = MutableSharedFlow(replay = 1)

    val eventFlow: SharedFlow<ConnectionState> = events.asSharedFlow()

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later callbacks can
     * still emit.
     */
    private val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    private val scope = CoroutineScope(coroutineContext)

    /**
     * Network state flag. It is by default set to [ConnectionState.CONNECTED] and is updated
     * by the system callback when the state changes.
     */
    @Volatile
    private var connectionState: ConnectionState = ConnectionState.CONNECTED

    init {
        connectivityManager?.registerDefaultNetworkCallback(object :
            ConnectivityManager.NetworkCallback() {

            /**
             * Called when the connection is established.
             */
            override fun onAvailable(network: Network) {
                // emit is a suspend call, so it runs in the scope; it starts undispatched on the
                // callback thread so that states are set and queued in callback order.
                scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    setConnectionState(ConnectionState.CONNECTED)
                }
            }

            /**
             * Called when the connection is lost / disconnects.
             */
            override fun onLost(network: Network) {
                scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    setConnectionState(ConnectionState.DISCONNECTED)
                }
            }

            override fun onCapabilitiesChanged(
                network: Network,
                capabilities: NetworkCapabilities
            ) {
            }

            override fun onLinkPropertiesChanged(
                network: Network,
                linkProperties: LinkProperties
            ) {
            }
        })
    }


    /**
     * The field is set before emitting, so isConnected() already reflects the state collectors are
     * about to receive.
     */
    private suspend fun setConnectionState(state: ConnectionState) {
        connectionState = state
        events.emit(state)
    }

    /**
     * Returns true until the first onLost, because the field starts as CONNECTED.
     */
    fun isConnected(): Boolean {
        return connectionState == ConnectionState.CONNECTED
    }

}
