/*
 * Connects a web view screen to a page-side JavaScript bridge through a policy check and a
 * registry of bridge handlers. Requested URLs are checked against the policy before they reach the
 * screen through the page-address flow. Bridge messages arrive as JSON, are checked per intent and
 * passed to their handler. The handler's success and error results go back to the page as scripts
 * on the script flow, while page events and UI callbacks go out on their own flows for the screen
 * to collect.
 */
package com.valdano.veldevia.webview.viewModel

import androidx.lifecycle.viewModelScope
import app.ui.util.launchInLifecycle
import app.webview.gson.WebViewGsonHolder
import app.bridge.BaseBridgeIntent
import app.webview.BridgeHandlerRegistry
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import adapter.TimestampedValue
import app.webview3.WebViewAccessPolicy

class EldeRioViewModel(
    val configManager: WebViewAccessPolicy,
    val webViewHandlerManager: BridgeHandlerRegistry,
    val eldeRioBridgeGson: WebViewGsonHolder
): BaseViewModel() {
    /**
     * Starts false; it becomes true when a URL is rejected and false again when one is accepted.
     */
    private val _loadingFlow = MutableStateFlow(false)
    val loadingFlow = _loadingFlow.asStateFlow()

    /**
     * The page address is replayed to a screen that starts collecting after it was emitted (the web
     * view's factory asks for it during composition); the other shared flows have no replay.
     */
    private val pageUrlChannel = MutableSharedFlow<String>(replay = 1)
    val pageUrlFlow = pageUrlChannel.asSharedFlow()

    /**
     * With no replay and no extra buffer, a script emitted while nothing collects is dropped.
     */
    private val jsEvalChannel = MutableSharedFlow<String?>()
    val jsEvalFlow = jsEvalChannel.asSharedFlow()

    private val pageEventChannel = MutableSharedFlow<String?>()
    val pageEventFlow = pageEventChannel.asSharedFlow()

    private val uiCallbackChannel = MutableSharedFlow<TimestampedValue>()
    val uiCallbackFlow = uiCallbackChannel.asSharedFlow()

    fun checkAndLoadUrl(
        url: String
    ) {
        viewModelScope.launch {
            // A rejected URL only sets loading to true and sends no address; an accepted one
            // clears the flag before sending the address.
            if (configManager.isUrlAllowed(url).not()) {
                _loadingFlow.emit(true)
                return@launch
            } else {
                _loadingFlow.emit(false)
                pageUrlChannel.emit(url)
            }
        }
    }

    fun sendUiCallback(uiCallback: TimestampedValue) {
        launchInLifecycle {
            uiCallbackChannel.emit(uiCallback)
        }
    }

    fun sendPageEvent(event: String?) {
        launchInLifecycle {
            pageEventChannel.emit(event)
        }
    }

    fun isRedirectAllowed(
        redirectUrl: String,
        url: String
    ): Boolean {
        // The second argument is passed on as the page's current address, `webViewUrl`.
        return configManager.isRedirectAllowed(
            redirectUrl = redirectUrl,
            webViewUrl = url
        )
    }

    fun evaluateJavascript(script: String?) {
        launchInLifecycle {
            jsEvalChannel.emit(script)
        }
    }

    private fun jsErrorCallback(json: String) {
        // The JSON is placed inside single quotes, so `{"a":1}` becomes
        // `jsBridge.errorCallback('{"a":1}')`.
        evaluateJavascript("jsBridge.errorCallback('$json')")
    }

    private fun jsNativeCallback(json: String) {
        evaluateJavascript("jsBridge.nativeCallback('$json')")
    }

    // Parses a bridge message from the page and, if its intent is allowed for the url, dispatches it to the registered handler.
    fun handleBridgeMessage(
        data: String,
        url: String
    ) {
        launchInLifecycle {
            val eventData = eldeRioBridgeGson.gson.fromJson(data, BaseBridgeIntent::class.java)
            // A null parse result skips everything, so no reply reaches the page.
            eventData?.let {
                if (!configManager.isIntentAllowed(it.intent, url)) {
                    return@launchInLifecycle
                }
                // An intent with no registry entry is dropped without any reply to the page.
                val (handler, _) = webViewHandlerManager.handlerMap[it.intent] ?: return@launchInLifecycle
                handler?.dispatch(
                    eventData,
                    {
                        jsNativeCallback(eldeRioBridgeGson.gson.toJson(it))
                    },
                    {
                        jsErrorCallback(eldeRioBridgeGson.gson.toJson(it))
                    },
                    {
                        sendPageEvent(it)
                    },
                    {
                        sendUiCallback(it)
                    }
                )
            }
        }
    }
}
