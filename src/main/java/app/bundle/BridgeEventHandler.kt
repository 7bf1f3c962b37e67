/*
 * Parses JSON bridge messages and routes each one by its type to a caller-supplied callback,
 * sending an analytics event before terminating.
 */
package app.bundle

import com.google.gson.Gson
import com.valdano.veldevia.pv.analytics.PVAnalytics
import toolbar.GalleTraResponse

class BridgeEventHandler(
    private val gson: Gson,
    private val analytics: PVAnalytics
) {

    fun handleBridgeMessage(
        rawMessage: String?,
        onSubmit: () -> Unit,
        onTerminate: () -> Unit,
        onEvent: (String) -> Unit
    ) {
        // A null or empty message parses to null, so the method returns without invoking any
        // callback.
        val parsed = gson.fromJson(rawMessage, GalleTraResponse::class.java) ?: return
        // Types other than the four listed are ignored.
        when (parsed.type) {
            "PAGE_VIEW" -> {
                onSubmit()
            }

            "TERMINAL_ACTION", "KYC_COMPLETED" -> {
                analytics.sendEvent("BRIDGE_TERMINATE_CALLED")
                onTerminate()
            }

            "ANALYTICS_EVENT" -> {
                // The data field is re-serialized to a JSON string before it is handed on.
                val json = gson.toJson(parsed.data)
                json?.let { onEvent(it) }
            }
        }
    }
}
