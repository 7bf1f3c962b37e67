/*
 * Base lifecycle observer that calls onConfirm when its owner resumes and onCancel when it pauses,
 * for subclasses to implement. Unlike the pager variant, there is no visibility gate: every pass
 * through resume and pause triggers the callbacks. The activeFlag pairs them, so each onConfirm is
 * matched by at most one onCancel. The observer unregisters itself on destroy.
 */
package com.valdano.veldevia.common.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger

abstract class ComposeScreenLifecycleObserver : DefaultLifecycleObserver, ActionListener {

    private var lifecycleOwner: LifecycleOwner? = null

    private val activeFlag: AtomicBoolean = AtomicBoolean(false)

    private fun logTag(): String {
        return ComposeScreenLifecycleObserverConstants.getTag() + " " + tag.toString()
    }

    private var tag: String? = null


    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Logger.log(logTag(), "onResume: ${hashCode()}")
        // The flag is flipped before onConfirm is called, so a second resume without a pause in
        // between calls nothing.
        if (activeFlag.compareAndSet(false, true)) {
            onConfirm()
            Logger.log(logTag(), "onResume: onActive Called ${hashCode()}")
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Logger.log(logTag(), "onCreate: ${hashCode()}")
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Logger.log(logTag(), "onPause: ")
        // This succeeds only after a matching resume, so a pause that comes first calls no
        // onCancel.
        if (activeFlag.compareAndSet(true, false)) {
            onCancel()
            Logger.log(logTag(), "onPause: onInactive Called ${hashCode()}")
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Logger.log(logTag(), "onDestroy: ${hashCode()}")
        owner.lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Logger.log(logTag(), "onStart: ${hashCode()}")
        lifecycleOwner = owner
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Logger.log(logTag(), "onStop: ${hashCode()}")
        lifecycleOwner = null
    }


}
