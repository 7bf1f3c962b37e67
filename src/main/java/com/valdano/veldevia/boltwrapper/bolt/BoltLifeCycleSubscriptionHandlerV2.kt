/*
 * Drives the base handler from one LifecycleOwner. onStart stores the owner so that isAvailable
 * can check it is RESUMED, and onStop drops it. onResume and onPause activate and deactivate the
 * subscription. A compareAndSet on one AtomicBoolean makes activations and deactivations
 * alternate, so repeated resumes, or a pause followed by onDetach, produce a single call each.
 * onCreate requires a ViewModel to be attached already, and onDestroy unregisters this observer.
 */
package com.valdano.veldevia.boltwrapper.bolt

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.bolt.subscription.BoltSessionHandler
import app.bolt.subscription.BoltSubscriptionProvider
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger

class BoltLifeCycleSubscriptionHandlerV2(
    private val boltSubscriptionProvider: BoltSubscriptionProvider,
    private val boltConnectionManager: BoltSessionHandler
) : BoltBaseSubscriptionHandler(boltSubscriptionProvider, boltConnectionManager), DefaultLifecycleObserver {

    private val logTag
        get() = "BoltLifeCyleSubscriptionHandlerV2 ${getName()}"

    private val active = AtomicBoolean(false)
    private var lifecycleOwner: LifecycleOwner? = null
    override fun isAvailable(): Boolean {
        // Returns false before onStart and after onStop, because the owner is null then.
        return lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: false
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        boltSubscriptionProvider.setProviderName(getName())
        // The provider name is set before this check. The check throws when attachViewModel was
        // not called before the owner reached CREATED.
        if (!isAttached()) throw IllegalStateException("ViewModel is not attached to this Lifecycle handler")
        Logger.log(logTag, "onCreate: ${hashCode()}")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Logger.log(logTag, "onDestroy: ${hashCode()}")
        owner.lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Logger.log(logTag, "onStart: ${hashCode()}")
        lifecycleOwner = owner
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Logger.log(logTag, "onResume: ${hashCode()}")
        if (active.compareAndSet(false, true)) {
            activateSubscription()
            Logger.log(logTag, "onResume: onActive Called ${hashCode()}")
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Logger.log(logTag, "onPause: ")
        if (active.compareAndSet(true, false)) {
            deactivateSubscription()
            Logger.log(logTag, "onPause: onInactive Called ${hashCode()}")
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Logger.log(logTag, "onStop: ${hashCode()}")
        lifecycleOwner = null
    }

    /**
     * For callers outside the lifecycle. It deactivates only if onResume activated and no onPause
     * has run since. The next onResume then activates again.
     */
    fun onDetach() {
        Logger.log(logTag, "onDetach: ")
        if (active.compareAndSet(true, false)) {
            deactivateSubscription()
            Logger.log(logTag, "onDetach: onInactive called ${hashCode()}")
        }
    }
}
