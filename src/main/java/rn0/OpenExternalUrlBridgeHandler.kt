package rn0

import adapter.BaseItemAdapter
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.webview.bridge.EldeRioBridgeHandler
import c4.y_2
import com.valdano.veldevia.common.util.UrlUtils

class OpenExternalUrlBridgeHandler : EldeRioBridgeHandler<OpenExternalUrlBridgeRequestPayload>() {

    override suspend fun process(
        input: OpenExternalUrlBridgeRequestPayload,
        onSuccess: (Any?) -> Unit,
        onFailure: (Any?) -> Unit,
        onEvent: (Any?) -> Unit,
        finish: (BaseItemAdapter) -> Unit,
    ) {
        // None of the callbacks are invoked here. The URL opens only when the adapter's
        // TriggerCallback is composed.
        finish(
            object : BaseItemAdapter() {
                @Composable
                override fun TriggerCallback(
                    navHost: y_2
                ) {
                    // The composition's context is used, because LocalContext can be read only
                    // inside a composable.
                    val context = LocalContext.current
                    UrlUtils.openUrl(
                        context,
                        input.payload.url
                    )
                }
            }
        )
    }
}
