/*
 * Activates the subscription on every onResume and deactivates it on every onPause of whatever
 * lifecycle this observes. Each call passes straight to the base class. isAvailable reads the
 * process-wide lifecycle instead, so topic updates subscribe at once only while the whole app is
 * resumed.
 */
package com.valdano.veldevia.boltwrapper.bolt

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.bolt.subscription.BoltSessionHandler
import app.bolt.subscription.BoltSubscriptionProvider

class AppLifecycleSubscriptionHandler(
    boltSubscriptionProvider: BoltSubscriptionProvider,
    boltConnectionManager: BoltSessionHandler
) : BoltBaseSubscriptionHandler(boltSubscriptionProvider, boltConnectionManager),
    DefaultLifecycleObserver {

    override fun isAvailable() = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        activateSubscription()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        deactivateSubscription()
    }
}
