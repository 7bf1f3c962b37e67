/*
 * Forwards lifecycle events to an AudioWidgetPlayer: pause runs play with a null view model, and
 * destroy releases the player.
 */
package com.valdano.pv.core.widget.audioWidget

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import ui.binding.LoadingStateBinding

internal class AudioWidgetParserCreateView1 : LifecycleObserver {
    /**
     * Must be set before either callback fires, since reading an unassigned lateinit property
     * throws.
     */
    lateinit var player: AudioWidgetPlayer
    var widgetScope: LoadingStateBinding? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        AudioWidgetPlayer.play(player, null, widgetScope)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        AudioWidgetPlayer.release(player)
    }
}
