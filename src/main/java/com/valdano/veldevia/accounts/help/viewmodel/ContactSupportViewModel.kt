/*
 * Builds the contact-support chat URL from navigation arguments and remote config, and hands it to
 * a web view along with a session id. Construction reads screenName, id, txnState and errorCode
 * from SavedStateHandle. Init then launches a coroutine that loads the bot URL, configures a
 * ChatBuilder and publishes the built URL to state and the session id to events. Both flows start
 * as null, so collectors must skip null until that coroutine finishes. Init also registers the FAQ
 * and deeplink JavaScript handlers, while setFlag turns a deeplink string into an intent for the
 * shared DeeplinkHandler.
 */
package com.valdano.veldevia.accounts.help.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import chatbot.ChatBuilder
import app.support.model.ChatTopic
import com.google.gson.Gson
import com.valdano.veldevia.accounts.help.handler.FAQJsCallbacksHandler
import com.valdano.veldevia.accounts.help.handler.DeeplinkJsHandler
import com.valdano.veldevia.accounts.help.repository.HelpRepository
import com.valdano.veldevia.common.util.buildDeeplinkIntent
import deeplink.DeeplinkHandler
import app.device3.DeviceInfoProvider
import app.flags.FlagStore
import nativedata.NativeDataStore
import faq.FaqAnalyticsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.remoteconfig.SupportConfig
import res.R
import webview.viewmodel.BaseWebViewViewModel
import webviewstore.DataStore
import webviewstore.ToolbarDataStore

class ContactSupportViewModel(
    savedStateHandle: SavedStateHandle,
    private val context: Context,
    gson: Gson,
    private val deeplinkHandler: DeeplinkHandler,
    helpRepository: HelpRepository,
    analyticsLogger: FaqAnalyticsLogger,
    deviceInfoProvider: DeviceInfoProvider,
    freshbotConfig: NativeDataStore,
    private val supportConfig: SupportConfig,
) : BaseWebViewViewModel(freshbotConfig, gson), FlagStore {

    /**
     * Each argument is optional. A missing key leaves the property null, and null ones are simply
     * never passed to the chat builder.
     */
    private val screenName: String? = savedStateHandle["screenName"]
    private val id: String? = savedStateHandle["id"]
    private val txnState: String? = savedStateHandle["txnState"]
    private val errorCode: String? = savedStateHandle["errorCode"]

    private val _state: MutableStateFlow<String?> = MutableStateFlow(null)
    private val _events: MutableStateFlow<String?> = MutableStateFlow(null)

    val state = _state.asStateFlow()
    val events = _events.asStateFlow()

    private val dataStore: DataStore = ToolbarDataStore(this)

    override fun getDataStore(): DataStore = dataStore

    override fun setFlag(deeplink: String, value: Boolean) {
        viewModelScope.launch {
            // Only the deeplink string decides what happens. When buildDeeplinkIntent returns
            // null, nothing is handled.
            buildDeeplinkIntent(context, deeplink)?.let { deeplinkHandler.handleIntent(it, true) }
        }
    }

    init {
        viewModelScope.launch {
            val url = supportConfig.loadCsBotUrl()
            // With no screenName, the chat opens on the label of ChatTopic.DEFAULT.
            val scrub = screenName ?: ChatTopic.DEFAULT.label
            ChatBuilder
                .create(url, scrub)
                .setTitle(context.getString(R.string.contact_support))
                .apply {
                    id?.let { setRequestId(it) }
                    txnState?.let { setTransactionState(it) }
                    errorCode?.let { setErrorCode(it) }
                }.run {
                    // URL is emitted before the session id, so a collector of state sees the page
                    // address no later than events gets its id.
                    _state.emit(build().url)
                    _events.emit(sessionId())
                }
        }
        addJsHandler(FAQJsCallbacksHandler(this, gson, analyticsLogger, deviceInfoProvider, helpRepository))
        addJsHandler(DeeplinkJsHandler(this, gson))
    }

}
