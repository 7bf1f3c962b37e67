package com.valdano.watchlist.shared.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import xx0.r_2

internal class ChannelObserver(private val channel: xx0.r_2<Lifecycle.Event>) : LifecycleEventObserver {
    /**
     * Every lifecycle event is passed on unfiltered, including ON_DESTROY.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        channel.y(event)
    }
}
