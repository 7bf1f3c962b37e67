package app.bridge2

import app.bridge.BaseBridgeIntent
import app.event.AnalyticsEvent

/**
 * Registers a bridge handler under its action and the request class the action's JSON is read as.
 */
data class WebViewBridgeHandlerKey(
    private val intent: AnalyticsEvent,
    private val implementingClass: Class<out BaseBridgeIntent>
) {
    fun intent(): AnalyticsEvent = intent

    fun implementingClass(): Class<out BaseBridgeIntent> = implementingClass

    companion object {
        @JvmStatic
        fun create(intent: AnalyticsEvent, implementingClass: Class<out BaseBridgeIntent>) =
            WebViewBridgeHandlerKey(intent, implementingClass)
    }
}
