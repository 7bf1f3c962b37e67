/*
 * Pushes every lifecycle event of an observed owner into a coroutine send channel without
 * suspending.
 */
package com.valdano.watchlist.shared.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.channels.SendChannel

internal class ChannelObserver(private val channel: SendChannel<Lifecycle.Event>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // trySend never suspends; on a full or closed channel the event is not delivered.
        channel.trySend(event)
    }
}
