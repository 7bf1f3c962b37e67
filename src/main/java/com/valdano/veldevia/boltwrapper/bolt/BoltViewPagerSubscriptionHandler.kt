/*
 * Keeps a pager page subscribed only while its owner is resumed and the page is selected.
 * Lifecycle callbacks keep the owner between onStart and onStop, and the page callbacks flip
 * mPageSelected. Every path activates or deactivates only when it wins a compareAndSet on active,
 * so activate and deactivate calls alternate.
 */
package com.valdano.veldevia.boltwrapper.bolt

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.bolt.subscription.BoltSessionHandler
import app.bolt.subscription.BoltSubscriptionProvider
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger

class BoltViewPagerSubscriptionHandler(
    private val boltSubscriptionProvider: BoltSubscriptionProvider,
    private val boltConnectionManager: BoltSessionHandler
) : BoltBaseSubscriptionHandler(boltSubscriptionProvider, boltConnectionManager), DefaultLifecycleObserver {

    private val logTag
        get() = "BoltViewPagerSubscriptionHandler ${this.getName()}"
    private var mPageSelected = AtomicBoolean(false)
    private val active = AtomicBoolean(false)
    override fun isAvailable(): Boolean {
        // Example: a page that is resumed and selected but has active false after
        // deactivateIfActive returns false here. In that case subscribeTopics only stores the
        // list.
        return isLifecycleResumed && isSelected() && active.get()
    }

    private val isLifecycleResumed get() = lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: false
    private fun isSelected() = mPageSelected.get()

    private var lifecycleOwner: LifecycleOwner? = null
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        if (!isAttached()) throw IllegalStateException("ViewModel is not attached to this Lifecycle handler")
        Logger.log(
            logTag,
            "onCreate: onCreated called BoltViewPagerSubscriptionHandler ${hashCode()} owner= ${owner.hashCode()}",
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Logger.log(logTag, "onDestroy: ${hashCode()} owner= ${owner.hashCode()}")
        owner.lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        lifecycleOwner = owner
        Logger.log(logTag, "onStart: ${hashCode()} owner= ${owner.hashCode()}")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Logger.log(logTag, "onResume: ${hashCode()} owner= ${owner.hashCode()}")
        if (isSelected() && active.compareAndSet(false, true)) {
            Logger.log(logTag, "onResume: onActive called${hashCode()} owner= ${owner.hashCode()}")
            activateSubscription()
        }
    }

    /**
     * Clears the active flag and leaves the selection flag unchanged, so a later onPause or
     * onPageUnselected does not deactivate again and the next onResume activates again.
     */
    fun deactivateIfActive() {
        // Requires isAvailable, so this does nothing unless the page is resumed, selected and
        // already active.
        if (isAvailable() && active.compareAndSet(true, false))
            deactivateSubscription()
    }

    fun onPageSelected() {
        // Before onStart or after onStop, a selection is ignored completely. mPageSelected stays
        // false, so the next onResume does not activate this page.
        if (lifecycleOwner == null) return
        // Because of short-circuit order, the selection flag is set even when the owner is not
        // resumed. Example: the page is selected while paused, so mPageSelected becomes true and
        // active stays false, and onResume activates later. A repeated select fails the first
        // compareAndSet and activates nothing.
        if ((mPageSelected.compareAndSet(false, true)) && (isLifecycleResumed && active.compareAndSet(
                false,
                true
            ))
        ) {
            Logger.log(
                logTag,
                "onPageSelected: onActive called${hashCode()} "
            )
            activateSubscription()
        }
    }


    fun onPageUnselected() {
        // When the owner is not resumed, only the selection flag clears. onPause has already
        // cleared active for a selected page.
        if (mPageSelected.compareAndSet(true, false) && (isLifecycleResumed && active.compareAndSet(
                true,
                false
            ))
        ) {
            Logger.log(logTag, "onPageUnSelected: onInActive called${hashCode()} ")
            deactivateSubscription()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Logger.log(logTag, "onPause: ${hashCode()} owner= ${owner.hashCode()}")
        // Unselected pages are skipped, because onPageUnselected already cleared active for them
        // while resumed.
        if (isSelected() && active.compareAndSet(true, false)) {
            Logger.log(logTag, "onPause: onInActive called${hashCode()} owner= ${owner.hashCode()}")
            deactivateSubscription()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // With no owner, isAvailable is false and onPageSelected is ignored until the next
        // onStart.
        lifecycleOwner = null
        Logger.log(logTag, "onStop: ${hashCode()} owner= ${owner.hashCode()}")
    }
}
