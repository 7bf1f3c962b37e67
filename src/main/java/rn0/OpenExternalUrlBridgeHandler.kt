/*
 * Handles the bridge request to open an external URL. It casts the intent to
 * OpenExternalUrlBridgeRequestPayload and hands finish an adapter whose composable bindView opens
 * the payload URL through UrlUtils. The URL is opened when that view is composed, not during
 * handle itself.
 */
package rn0

import adapter.BaseItemAdapter
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.bridge.BaseBridgeEvent
import app.bridge.BaseBridgeIntent
import app.bridge.BridgeErrorData
import app.webview.bridge.EldeRioBridgeHandler
import androidx.navigation.NavHostController
import com.valdano.veldevia.common.util.UrlUtils

class OpenExternalUrlBridgeHandler : EldeRioBridgeHandler() {

    override suspend fun handle(
        intent: BaseBridgeIntent,
        onSuccess: (BaseBridgeEvent) -> Unit,
        onFailure: (BridgeErrorData) -> Unit,
        onEvent: (String) -> Unit,
        finish: (BaseItemAdapter) -> Unit,
    ) {
        // The intent must be an OpenExternalUrlBridgeRequestPayload, or this cast throws.
        val input = intent as OpenExternalUrlBridgeRequestPayload
        finish(
            object : BaseItemAdapter() {
                @Composable
                override fun bindView(
                    navHost: NavHostController
                ) {
                    // LocalContext is a CompositionLocal, so it can only be read inside this
                    // composable.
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
