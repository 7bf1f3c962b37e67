/*
 * Handles a TPIN bridge intent from a web view by routing to the CDSL options screen with the
 * request's item ids, then supplying content whose composable waits for a result saved under
 * "is_success". handle casts the intent to TpinBridgeRequestPayload and calls process, which emits
 * the route first and then the adapter. When the saved value becomes true the caller receives a
 * TpinCallbackResult, and when it becomes false a BridgeErrorData; both carry the request's
 * intent.
 */
package app.webview.tpin

import adapter.BaseItemAdapter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.bridge.BaseBridgeEvent
import app.bridge.BaseBridgeIntent
import app.bridge.BridgeErrorData
import app.navigation.route.Route
import app.webview.bridge.EldeRioBridgeHandler
import androidx.navigation.NavHostController
import com.valdano.veldevia.common.util.NavigationSource
import com.valdano.veldevia.common.util.collectAsState as collectSavedStateAsState

class TpinBridgeHandler: EldeRioBridgeHandler() {

    @Composable
    private fun SetCallback(
        navHost: NavHostController,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // Reads the "is_success" entry of the current back stack entry's saved state as observable
        // state; it stays null until something is saved there, and is also null when there is no
        // current entry.
        val successResult: Boolean? =
            navHost.currentBackStackEntry?.collectSavedStateAsState(
                key = "is_success",
                initial = null
            )?.value as Boolean?
        LaunchedEffect(key1 = successResult) {
            when (successResult) {
                true -> onSuccess.invoke()
                false -> onFailure.invoke()
                else -> {
                    // Do nothing
                }
            }
        }
    }

    override suspend fun handle(
        intent: BaseBridgeIntent,
        onResult: (BaseBridgeEvent) -> Unit,
        onFailure: (BridgeErrorData) -> Unit,
        onRoute: (String) -> Unit,
        onContent: (BaseItemAdapter) -> Unit
    ) {
        // Any other intent type throws ClassCastException here.
        val request = intent as TpinBridgeRequestPayload
        process(
            request = request,
            onResult = onResult,
            onFailure = onFailure,
            onRoute = onRoute,
            onContent = onContent
        )
    }

    protected suspend fun process(
        request: TpinBridgeRequestPayload,
        onResult: (BaseBridgeEvent) -> Unit,
        onFailure: (BridgeErrorData) -> Unit,
        onRoute: (String) -> Unit,
        onContent: (BaseItemAdapter) -> Unit
    ) {
        // For items with ids a and b, the route is built from [a, b] and the WEALTH_BASKET label.
        onRoute(Route.CdslRoute.CdslOptionsRoute.withPpRefIds(request.payload.items.map { it.id }, NavigationSource.WEALTH_BASKET.label))
        onContent(object : BaseItemAdapter() {
            @Composable
            override fun bindView(navHost: NavHostController) {
                SetCallback(
                    navHost,
                    {
                        onResult(TpinCallbackResult(
                            intent = request.intent
                        ))
                    }, {
                        onFailure(BridgeErrorData(
                            intent = request.intent
                        ))
                    })
            }
        })
    }

    private class TpinCallbackResult(
        intent: String
    ): BaseBridgeEvent(intent)

}
