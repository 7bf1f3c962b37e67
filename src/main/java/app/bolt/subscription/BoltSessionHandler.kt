package app.bolt.subscription

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import bolt.BoltClient.ConnectionState
import bolt3.BoltClient
import app.network6.NetworkMonitor as ConnectionManager
import app.network6.ConnectionState as ConnectionStatus
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import session.SessionHelper

/**
 * Handles connection lifecycle management with the Bolt service.
 * Manages connection state and reconnection logic based on app lifecycle, session and connection events.
 */
class BoltSessionHandler(
    private val bolt: BoltClient,
    private val scope: CoroutineScope,
    private val connectionManager: ConnectionManager,
    private val userSession: SessionHelper
) {
    /**
     * Set true on a Bolt CONNECTED and false on CLOSED; while it is true, connectIfResumed does
     * not call connect.
     */
    private val connectedFlag = AtomicBoolean(false)
    private val subscribedTopics = mutableListOf<Any>()

    // Combined connection state, null until the first value is computed
    private val mutableConnectionState = MutableStateFlow<Boolean?>(null)
    /**
     * Stays null until the first combine emission, which needs each of its three source flows to
     * emit at least once.
     */
    val connectionState: StateFlow<Boolean?> = mutableConnectionState.asStateFlow()

    /**
     * All three collectors run in scope and stop only when scope is cancelled.
     */
    init {
        collectConnectionState()
        observeConnectionFlow()
        observeConnectionStatus()
    }

    /**
     * Sets up a collector for Bolt's connection state changes
     */
    private fun collectConnectionState() {
        scope.launch {
            bolt.connectionState.collect(ConnectionStateCollector())
        }
    }

    /**
     * Monitors the combined connection manager and session state flow.
     * Reconnects when the connection manager reports CONNECTED and the session state is 1.
     */
    private fun observeConnectionFlow() {
        // Combine re-emits whenever either flow emits, so reconnect may run many times while both
        // conditions hold; connectedFlag stops repeated connect calls.
        connectionManager.eventFlow
            .combine(userSession.sessionState()) { connectionStatus, sessionState ->
                connectionStatus to sessionState
            }
            .filter { (connectionStatus, sessionState) ->
                connectionStatus == ConnectionStatus.CONNECTED &&
                sessionState == 1
            }
            .onEach { reconnect() }
            .launchIn(scope)
    }

    /**
     * Publishes true when the session state is 1, the connection manager reports
     * CONNECTED and the Bolt connection is CLOSED; false otherwise.
     */
    private fun observeConnectionStatus() = scope.launch {
        // Bolt's connection state is collected here a second time, apart from
        // ConnectionStateCollector.
        combine(
            userSession.sessionState(),
            connectionManager.eventFlow,
            bolt.connectionState
        ) { sessionState, connectionStatus, boltConnectionState ->
            sessionState == 1 &&
                connectionStatus == ConnectionStatus.CONNECTED &&
                boltConnectionState == ConnectionState.CLOSED
        }.collectLatest { combinedStatus ->
            mutableConnectionState.value = combinedStatus
        }
    }

    /**
     * Checks lifecycle state and initiates connection if app is in RESUMED state
     */
    private fun connectIfResumed() {
        if (!connectedFlag.get() && isLifecycleResumed()) {
            // A failed connect leaves connectedFlag false, so a later trigger or refreshConnection
            // tries again.
            try {
                bolt.setEnabled()
            } catch (e: Exception) {
                // Connection failures are ignored here
            }
        }
    }

    /**
     * Checks if the app is in proper foreground state for connection
     */
    private fun isLifecycleResumed(): Boolean {
        // This is the whole process's lifecycle, not that of one activity; RESUMED is the highest
        // state, so only RESUMED passes.
        val state = ProcessLifecycleOwner.get().lifecycle.currentState
        return state.isAtLeast(Lifecycle.State.RESUMED)
    }

    /**
     * Initiates reconnection process
     */
    private fun reconnect() {
        connectIfResumed()
    }

    /**
     * Publicly exposed method to refresh connection
     */
    fun refreshConnection() {
        connectIfResumed()
    }

    /**
     * Inner class to handle Bolt connection state changes
     */
    private inner class ConnectionStateCollector : FlowCollector<ConnectionState> {
        /**
         * Only CONNECTED and CLOSED change connectedFlag; any other state leaves it as it is.
         */
        override suspend fun emit(value: ConnectionState) {
            when (value) {
                ConnectionState.CONNECTED -> {
                    onConnectionEstablished()
                }

                ConnectionState.CLOSED -> {
                    onConnectionDropped()
                }

                else -> Unit
            }
        }

        /**
         * Handles successful connection establishment
         */
        private fun onConnectionEstablished() {
            // A repeated CONNECTED leaves the flag true.
            connectedFlag.compareAndSet(false, true)
            subscribedTopics.forEach { subscriber ->

            }
        }

        /**
         * Handles connection drop scenario
         */
       private fun onConnectionDropped() {
            connectedFlag.compareAndSet(true, false)
            subscribedTopics.forEach { subscriber ->

            }
        }
    }
}
