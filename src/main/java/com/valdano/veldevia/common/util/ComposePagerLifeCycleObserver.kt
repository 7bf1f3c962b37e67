/*
 * Base lifecycle observer that turns its owner's resume and pause into onConfirm and onCancel
 * calls, which subclasses implement. The owner's lifecycle drives onResume and onPause, and these
 * fire the callbacks only while the visible flag is true. The activeCalled flag pairs the calls,
 * so repeated resume or pause events do not fire twice. On destroy the observer removes itself
 * from the owner's lifecycle, and the owner is held only between onStart and onStop.
 */
package com.valdano.veldevia.common.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger

abstract class ComposePagerLifeCycleObserver : DefaultLifecycleObserver, ActionListener {

    private var visible: AtomicBoolean
    /**
     * The onConfirm path sets this to true and the onCancel path sets it back to false;
     * compareAndSet lets each of these changes happen only once.
     */
    private val activeCalled: AtomicBoolean

    private var lifecycleOwner: LifecycleOwner? = null

    private var tag: String

    init {
        visible = AtomicBoolean(false)
        activeCalled = AtomicBoolean(false)
        tag = ""
    }

    private fun logTag(): String {
        return PagerLifeCycleObserverConstants.getTag() + " " + tag
    }

    /**
     * API to return flag to check if we want to handle the active inAcive of the tab
     */
    private fun isVisible(): Boolean {
        return visible.get()
    }

    abstract override fun onConfirm()

    abstract override fun onCancel()

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Logger.log(logTag(), "onResume: ${hashCode()} owner= ${owner.hashCode()}")
        // compareAndSet(false, true) succeeds only on the first resume since the last pause, so
        // two resumes in a row give one onConfirm.
        if (isVisible() && activeCalled.compareAndSet(false, true)) {
            Logger.log(
                logTag(),
                "onResume: onActive called${hashCode()} owner= ${owner.hashCode()}"
            )
            onConfirm()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Logger.log(
            logTag(),
            "onCreate: onCreated called ${PagerLifeCycleObserverConstants.getTag()} ${hashCode()} owner= ${owner.hashCode()}"
        )

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Logger.log(logTag(), "onPause: ${hashCode()} owner= ${owner.hashCode()}")
        if (isVisible() && activeCalled.compareAndSet(true, false)
        ) {
            Logger.log(
                logTag(),
                "onPause: onInActive called${hashCode()} owner= ${owner.hashCode()}"
            )
            onCancel()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Logger.log(logTag(), "onDestroy: ${hashCode()} owner= ${owner.hashCode()}")
        // Detaching here stops events after destruction, and the owner's lifecycle no longer holds
        // a reference to this observer.
        owner.lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        lifecycleOwner = owner
        Logger.log(logTag(), "onStart: ${hashCode()} owner= ${owner.hashCode()}")
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        lifecycleOwner = null
        Logger.log(logTag(), "onStop: ${hashCode()} owner= ${owner.hashCode()}")
    }


}
