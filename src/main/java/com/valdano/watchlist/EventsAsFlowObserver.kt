/*
 * Forwards each lifecycle event into a producer channel with trySend, so a full or closed channel
 * drops the event rather than suspending the callback.
 */
package com.valdano.watchlist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.channels.ProducerScope

internal class EventsAsFlowObserver(private val producer: ProducerScope<Lifecycle.Event>) :
    LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        producer.trySend(event)
    }
}
