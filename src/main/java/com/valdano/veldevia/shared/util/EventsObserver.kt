/*
 * Forwards each lifecycle event it observes to a producer channel with trySend, which does not
 * suspend.
 */
package com.valdano.veldevia.shared.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.channels.ProducerScope

internal class EventsObserver : LifecycleEventObserver {
    /**
     * Must be assigned before the first event arrives, or the lateinit access throws.
     */
    lateinit var channel: ProducerScope<Lifecycle.Event>

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        channel.trySend(event)
    }
}
