/*
 * Holds loading and error flags as Compose state, plus a replaying shared flow of LoadCallback
 * values that load collects on the main thread against a WebView.
 */
package app.webcontent

import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

internal class ContentLoader(private val coroutineScope: CoroutineScope) {
    /**
     * With replay = 1, a collector that starts after an emit still receives the latest callback.
     */
    private val channel = MutableSharedFlow<LoadCallback>(replay = 1)
    var loading by mutableStateOf(false)
    var error by mutableStateOf(false)

    suspend fun load(webView: WebView) {
        // Collecting a SharedFlow never completes normally, so load suspends until the calling
        // coroutine is cancelled.
        withContext(Dispatchers.Main) { channel.collect(ChannelCollector(webView)) }
    }

    interface LoadCallback

    private class ChannelCollector(private val webView: WebView) :
        FlowCollector<LoadCallback> {
        override suspend fun emit(value: LoadCallback) {
            onCollected(null)
        }

        private suspend fun onCollected(value: LoadCallback?) {}
    }
}
