package com.valdano.veldevia.boltwrapper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import session.SessionHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.events.DisconnectReason
import bolt3.BoltClient

/**
 * [DefaultLifecycleObserver] on the process lifecycle that closes the bolt connection
 * when the process lifecycle stops & whenever the [SessionHelper] state is not 1.
 * On destroy it cancels its scope and unregisters itself.
 **/
class BoltLifecycleObserver(
    private val bolt: BoltClient,
    private val userSession: SessionHelper,
    private val scope: CoroutineScope
) : DefaultLifecycleObserver {

    private fun disconnect() = bolt.closeWithCode(DisconnectReason.USER_DISCONNECT)

    private fun observeSession() {
        scope.launch {
            userSession.sessionState()
                .onEach { status ->
                    // any session state other than 1 closes the connection
                    if (status != 1) {
                        // Every further non-1 emission calls closeWithCode again, since nothing
                        // here tracks whether the connection is already closed.
                        disconnect()
                    }
                }.flowOn(Dispatchers.IO)
                .collect()
        }
    }

    private fun unregister() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    fun register() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Calling start more than once launches another session collector in the same scope.
     */
    fun start() {
        register()
        observeSession()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancelling the injected scope also stops every other coroutine launched in it, not only
        // the session collector.
        scope.cancel()
        unregister()
    }

    /**
     * This runs each time the whole app goes to the background, not once per activity.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        disconnect()
    }
}
