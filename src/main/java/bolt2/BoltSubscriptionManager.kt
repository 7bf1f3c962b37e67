/*
 * Starts topic subscriptions and fans incoming messages out to registered listeners, but only
 * after the session flow first emits state 1. observeUserSessions collects the session flow on the
 * IO scope; on that first 1 it subscribes the handler to the WelviNor topics, starts collecting
 * the handler's message flow, and then registers the handler as a process lifecycle observer. Each
 * received message reaches every current listener as its symbol plus the source label "bolt".
 */
package bolt2

import androidx.lifecycle.ProcessLifecycleOwner
import com.valdano.veldevia.boltwrapper.bolt.AppLifecycleSubscriptionHandler
import welvinor.WelviNor
import app.thread.TaskExecutor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.MessageLogger
import session.SessionHelper

class BoltSubscriptionManager(
  private val userSession: SessionHelper,
  private val boltSubscriptionHandler: AppLifecycleSubscriptionHandler
) {
  private val listeners = mutableSetOf<BoltListener>()
  private var isStarted = false

  fun addListener(listener: BoltListener) {
    listeners.add(listener)
  }

  fun observeUserSessions(): Job = TaskExecutor.ioScope.launch {
    userSession.userSessionFlow().collectLatest { sessionState ->
      if (sessionState == 1 && !isStarted) {
        // The flag is set before subscribing so that later emissions of 1 do not subscribe or
        // register the observer a second time.
        isStarted = true
        startSubscriptions()
        // The androidx Lifecycle registry requires addObserver on the main thread, so this step
        // leaves the IO scope.
        withContext(TaskExecutor.mainContext) {
          ProcessLifecycleOwner.get().lifecycle.addObserver(boltSubscriptionHandler)
        }
      }
    }
  }

  private fun observeBoltEvents() {
    TaskExecutor.ioScope.launch {
      // collectLatest cancels unfinished handling of a message at its next suspension point when a
      // newer one arrives.
      boltSubscriptionHandler.getBoltMessagesFlow().collectLatest { symbolEvent ->
        listeners.forEach {
          it.onBoltDataReceived(
            symbolEvent.symbol,
            "bolt"
          )
        }
      }
    }
  }

  private fun submitBoltList() {
    val welviNor = WelviNor.instance.getWelviNor()
    boltSubscriptionHandler.subscribeTopics(welviNor)
  }

  private fun startSubscriptions() {
    submitBoltList()
    observeBoltEvents()
    MessageLogger.logMessage { "CRMBoltDispatcher Observe" }
  }

  companion object
}
