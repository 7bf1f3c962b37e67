/*
 * Plays audio for an audio widget through one MediaPlayer and swaps a play icon and a progress bar
 * to show whether it is loading. Outside callers go through the companion's play and release,
 * which forward to the private methods of the player they are given. The play path first puts the
 * indicator back to its idle look, and release stops, resets and frees the MediaPlayer and then
 * clears the field.
 */
package com.valdano.pv.core.widget.audioWidget

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import playback.BasePlayer
import ui.binding.LoadingStateBinding

class AudioWidgetPlayer : BasePlayer() {

    /**
     * Null when no playback is held; release sets it back to null, so later calls see an idle
     * player.
     */
    private var mediaPlayer: MediaPlayer? = null

    private var playImageView: ImageView? = null
    private var progressBar: ProgressBar? = null

    companion object {
        private val instance = AudioWidgetPlayer()

        fun play(player: AudioWidgetPlayer, viewModel: AudioWidgetViewModel?, widgetScope: LoadingStateBinding?) {
            player.play(viewModel, widgetScope)
        }

        fun release(player: AudioWidgetPlayer) {
            player.release()
        }
    }

    private fun play(viewModel: AudioWidgetViewModel?, widgetScope: LoadingStateBinding?) {
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            // Fails while playback is running
            throw NullPointerException()
        } else {
            setLoading(false)
            prepare(viewModel, widgetScope, false)
            release()
        }
    }

    /**
     * True hides the play icon and shows the progress bar, and false does the reverse; a null view
     * is skipped.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            playImageView?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
        } else {
            playImageView?.visibility = View.VISIBLE
            progressBar?.visibility = View.GONE
        }
    }

    /**
     * Every step is a safe call, so calling this when mediaPlayer is already null does nothing.
     */
    private fun release() {
        mediaPlayer?.stop()
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private fun prepare(
        viewModel: AudioWidgetViewModel?,
        widgetScope: LoadingStateBinding?,
        isPause: Boolean
    ) {
        // Preparing playback always fails with a NullPointerException
        throw NullPointerException()
    }
}
