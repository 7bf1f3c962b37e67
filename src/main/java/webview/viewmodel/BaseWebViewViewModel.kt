/*
 * Turns callbacks from the web page's JavaScript bridge into flows that the screen collects. Each
 * JsHandler method launches a coroutine in viewModelScope and writes to a private mutable flow,
 * whose getter exposes it read-only. Route, title and URL to load are StateFlows that keep the
 * latest value, while messages, refresh requests and link openings are SharedFlows of one-off
 * events. Subclasses supply the DataStore and may register more JS handlers after the default
 * data-store handler.
 */
package webview.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.ui.webview.handler.BaseJsHandler
import com.valdano.veldevia.common.ui.webview.handler.WebViewDataStoreJsHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import snackbar.SnackBarMessage
import ape.atoms.snackbar.ResultStatus
import app.ui.util.empty
import nativedata.NativeDataStore
import webview.JsHandler
import webviewstore.DataStore

abstract class BaseWebViewViewModel
(
    freshbotConfig: NativeDataStore,
    gson: Gson,
) : BaseViewModel(), JsHandler {

    private val routeState = MutableStateFlow(String.empty())
    private val routeFlow = routeState.asStateFlow()

    private val titleState = MutableStateFlow(String.empty())
    private val titleFlow = titleState.asStateFlow()

    // As a StateFlow it skips a value equal to the current one, so loadUrl("a") right after
    // loadUrl("a") reaches collectors only once, until finishLoading clears it.
    private val loadUrlState = MutableStateFlow(String.empty())
    private val loadUrlFlow = loadUrlState.asStateFlow()

    // With no replay, an event emitted while nothing collects is lost rather than delivered later.
    private val messageEvents = MutableSharedFlow<SnackBarMessage>()
    private val messageFlow = messageEvents.asSharedFlow()

    private val refreshEvents = MutableSharedFlow<Boolean>()
    private val refreshFlow = refreshEvents.asSharedFlow()

    private val openUrlState = MutableStateFlow<String?>(null)
    // Viewed as a SharedFlow, it still hands each new collector the current value, starting with
    // null.
    private val openUrlFlow = openUrlState.asSharedFlow()

    private val openLinkEvents = MutableSharedFlow<Pair<Uri?, Boolean>>()
    private val openLinkFlow = openLinkEvents.asSharedFlow()

    private val jsHandlers: MutableList<BaseJsHandler> =
        mutableListOf(WebViewDataStoreJsHandler(this, freshbotConfig, gson))
    protected fun addJsHandler(
        baseJsCallbackHandler: BaseJsHandler,
    ) {
        jsHandlers.add(baseJsCallbackHandler)
    }

    // Returns the backing list itself, so handlers added later through addJsHandler also appear in
    // a list obtained earlier.
    fun getJsHandlers(): List<BaseJsHandler> = jsHandlers

    fun getTitleFlow(): StateFlow<String> = titleFlow

    fun getMessageFlow(): SharedFlow<SnackBarMessage> = messageFlow

    fun getOpenLinkFlow(): SharedFlow<Pair<Uri?, Boolean>> = openLinkFlow

    fun getLoadUrlFlow(): StateFlow<String> = loadUrlFlow

    fun getRefreshFlow(): SharedFlow<Boolean> = refreshFlow

    fun getRouteFlow(): StateFlow<String> = routeFlow

    fun getOpenUrlFlow(): SharedFlow<String?> = openUrlFlow

    abstract fun getDataStore(): DataStore

    override fun loadUrl(url: String) {
        viewModelScope.launch {
            loadUrlState.emit(url)
        }
    }

    override fun openUrl(url: String?) {
        viewModelScope.launch {
            openUrlState.emit(url)
        }
    }

    // Clearing these states to empty lets a later loadUrl or navigate with the old value be
    // delivered again; open-link collectors also get a (null, false) pair.
    override fun finishLoading() {
        viewModelScope.launch {
            loadUrlState.value = String.empty()
            openLinkEvents.emit(Pair(null, false))
            routeState.value = String.empty()
            titleState.value = String.empty()
        }
    }

    override fun navigate(route: String) {
        viewModelScope.launch {
            routeState.emit(route)
        }
    }

    override fun showError(message: String) {
        viewModelScope.launch {
            messageEvents.emit(SnackBarMessage(ResultStatus.Error, message))
        }
    }

    override fun openLink(
        uri: Uri?,
        newTab: Boolean
    ) {
        viewModelScope.launch {
            openLinkEvents.emit(Pair(uri, newTab))
        }
    }

    override fun refresh() {
        viewModelScope.launch {
            refreshEvents.emit(true)
        }
    }
}
