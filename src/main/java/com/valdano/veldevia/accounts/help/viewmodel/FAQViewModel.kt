/*
 * Prepares the FAQ page URL for a web view, tagged with analytics values taken from navigation
 * arguments. Init wraps screenName and category, each defaulted when absent, in a
 * DbSamplingConfig. In a lifecycle coroutine it then loads the FAQ base URL, adds tag, action,
 * category and any extra parameters from the bundle argument, and publishes the result to content
 * before setting loading. The JavaScript handlers are registered in the same init, and setFlag
 * forwards a deeplink through the shared DeeplinkHandler.
 */
package com.valdano.veldevia.accounts.help.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.ui.util.launchInLifecycle
import com.google.gson.Gson
import com.valdano.veldevia.accounts.help.handler.FAQJsCallbacksHandler
import com.valdano.veldevia.accounts.help.handler.DeeplinkJsHandler
import com.valdano.veldevia.accounts.help.repository.HelpRepository
import com.valdano.veldevia.common.util.buildDeeplinkIntent
import deeplink.DeeplinkHandler
import app.device3.DeviceInfoProvider
import app.ui.util.empty
import analytics.AnalyticsTransactionType
import faqmodel.DbSamplingConfig
import analytics.FundsCategory
import faqmodel.PageSource
import app.flags.FlagStore
import nativedata.NativeDataStore
import faq.FaqAnalyticsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.remoteconfig.SupportConfig
import session.SessionHelper
import analytics.url.EventUrlBuilder
import webview.viewmodel.BaseWebViewViewModel
import webviewstore.DataStore
import webviewstore.ToolbarDataStore

class FAQViewModel(
    savedStateHandle: SavedStateHandle,
    private val context: Context,
    private val gson: Gson,
    private val deeplinkHandler: DeeplinkHandler,
    private val userSession: SessionHelper,
    faqAnalyticsLogger: FaqAnalyticsLogger,
    deviceInfoProvider: DeviceInfoProvider,
    helpRepository: HelpRepository,
    freshbotConfig: NativeDataStore,
    supportConfig: SupportConfig,
) : BaseWebViewViewModel(freshbotConfig, gson), FlagStore {
    /**
     * Absent arguments fall back to fixed enum values, so buildUrl always receives a non-null tag
     * and category.
     */
    private val screenName: String = savedStateHandle["screenName"] ?: AnalyticsTransactionType.NO_TAG.value
    private val category: String = savedStateHandle["category"] ?: FundsCategory.NO_CATEGORY.value
    private val bundle: String? = savedStateHandle["bundle"]

    private val _content = MutableStateFlow(String.empty())
    val content = _content.asStateFlow()

    private val _loadingState = MutableStateFlow(false)
    val loading = _loadingState.asStateFlow()

    override fun getDataStore(): DataStore = dataStore

    override fun setFlag(deeplink: String, value: Boolean) {
        launchInLifecycle {
            buildDeeplinkIntent(context, deeplink)?.let { deeplinkHandler.handleIntent(it, true) }
        }
    }

    init {
        val ctx = DbSamplingConfig(screenName, category, PageSource.DEFAULT)
        launchInLifecycle {
            val url = supportConfig.loadFaqUrl()
            // A null remote URL becomes an empty string, so EventUrlBuilder is still called and
            // content is emitted anyway.
            _content.emit(buildUrl(url.orEmpty(), ctx))
            // Set only after content is emitted, and it holds the result of the session validity
            // check.
            _loadingState.value = userSession.isSessionValid()
        }

        addJsHandler(FAQJsCallbacksHandler(this, gson, faqAnalyticsLogger, deviceInfoProvider, helpRepository))
        addJsHandler(DeeplinkJsHandler(this, gson))
    }

    private val dataStore: DataStore = ToolbarDataStore(this)

    /**
     * The bundle is parsed as a JSON object. A null bundle makes fromJson return null, so no extra
     * parameters are added. Each key and value is cast to String, so a bundle of {"ref":"home"}
     * adds a ref parameter with value home after tag, action and category.
     */
    private fun buildUrl(url: String, ctx: DbSamplingConfig): String =
        EventUrlBuilder(url).apply {
            setTag(ctx.tag)
            setAction(ctx.action)
            setCategory(ctx.category)
            // Extra query parameters passed in as a JSON object
            gson.fromJson(bundle, Map::class.java)
                ?.forEach { (key, value) ->
                    addParam(key as String, value as String)
                }
        }.build()

}
