/*
 * Holds deep-link intents until a session exists, then marks each dispatched intent as triggered
 * and hands it to every registered callback. handleIntent skips intents with no data or with the
 * triggered marker, then processIntent awaits the session. It either dispatches the intent at
 * once, or defers it and has the callbacks show loading. Deferred intents are replayed when a
 * session-state emission finds a session, or immediately if one already exists.
 */
package deeplink

import android.content.Intent
import app.message.MessageSink
import app.thread.TaskExecutor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import session.SessionHelper

class DeeplinkManager(private val sessionHelper: SessionHelper) :DeeplinkHandler {

    private val scope = TaskExecutor.getDefaultScope()
    /**
     * Always touched under synchronized, since observeSession reads it from the IO scope.
     */
    private val deferredIntents = mutableSetOf<Intent>()
    /**
     * Keeps registration order and ignores duplicate adds.
     */
    private val callbacks = LinkedHashSet<DeeplinkCallback>()

    init {
        observeSession()
    }

    private fun deferIntent(intent: Intent) {
        MessageSink.post{"deferred"}
        synchronized(deferredIntents) { deferredIntents.add(intent) }
    }

    private fun runDeferred() {
        MessageSink.post{"Execute deferred"}
        val intent = synchronized(deferredIntents) {
            // Only the first deferred intent is replayed; with two deferred, the second is dropped
            // by clear.
            deferredIntents.firstOrNull().also { deferredIntents.clear() }
        }
        intent?.let { dispatchIntent(it, true) }
    }

    private fun dispatchIntent(intent: Intent, internal: Boolean) {
        MessageSink.post{"Deeplink triggered  ${intent.data}"}
        // Lets handleIntent ignore the intent if it is delivered again.
        intent.markForTriggeredDeeplink()
        callbacks.forEach { it.setPendingDeeplink(intent, internal) }
    }

    override fun removeCallback(callback: DeeplinkCallback) {
        callbacks.remove(callback)
    }


    override fun addCallback(callback: DeeplinkCallback) {
        callbacks.add(callback)
    }


    private suspend fun awaitSession(): Boolean {
        return sessionHelper.awaitSession()
    }

    private suspend fun processIntent(
        intent: Intent,
        fromAirship: Boolean,
        includeInAppMessageResult: Boolean,
        onHandled: (Boolean) -> Unit
    ) {
        val clone = intent.clone() as Intent
        val isInAppMessage = awaitSession()
        // For example, fromAirship false, includeInAppMessageResult true and a session give
        // handled true; with the flag false the intent is deferred.
        val handled = fromAirship || (includeInAppMessageResult && isInAppMessage)
        // Reports the result before dispatching, so showLoading fires before the intent is
        // deferred.
        onHandled(handled)

        when {
            handled -> dispatchIntent(clone, false)
            else -> {
                deferIntent(clone)
                // Without a session the intent waits for observeSession.
                if (isInAppMessage) scope.launch { runDeferred() }
            }
        }
    }

    override suspend fun handleIntent(
        intent: Intent,
        fromAirship: Boolean,
        includeInAppMessageResult: Boolean
    ) {
        MessageSink.post{"Consume ${intent.data?.path}"}
        if (intent.data == null) return
        if (intent.getBooleanExtra("deeplink_triggered", false)) return

        intent.putExtra("deeplink_internal", fromAirship)

        processIntent(intent, fromAirship, includeInAppMessageResult) { handled ->
            if (!handled) {
                callbacks.forEach { it.showLoading() }
            }
        }
    }

    private fun Intent.markForTriggeredDeeplink() {
        putExtra("deeplink_triggered", true)
    }

    private fun observeSession():Job {
        return TaskExecutor.ioScope.launch {
            sessionHelper.sessionState().collect {
                // Skips awaiting the session when nothing is queued.
                if (synchronized(deferredIntents) { deferredIntents.isEmpty() }) return@collect
                if (awaitSession()) runDeferred()
            }
        }
    }
}
