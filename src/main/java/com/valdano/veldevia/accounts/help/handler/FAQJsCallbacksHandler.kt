/*
 * Bridges a help web page's JavaScript calls to the app. Each @JavascriptInterface method receives
 * string arguments from the page, several of them Base64-encoded JSON. It either answers through
 * BaseJsHandler's send methods or passes work to the JsHandler (navigation, errors, links,
 * refresh) or the analytics logger. getToken is the only method that leaves the calling thread: it
 * fetches a session token on the IO scope and replies later to the callback named by key. Parse
 * failures in getToken and navigateTo become error replies rather than thrown exceptions.
 */
package com.valdano.veldevia.accounts.help.handler

import android.net.Uri
import android.util.Base64
import android.webkit.JavascriptInterface
import app.bridge.model.BridgeCallbackModel
import app.bridge.model.CallbackParams
import app.bridge.model.DataHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.accounts.help.repository.HelpRepository
import com.valdano.veldevia.common.ui.webview.handler.BaseJsHandler
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.device3.DeviceInfoProvider
import faq.FaqAnalyticsLogger
import kotlinx.coroutines.launch
import models.AppInfoModel
import models.IrisTokenResponse
import models.OpenURLModel
import models.ScreenModel
import webview.JsHandler
import app.thread.TaskExecutor

open class FAQJsCallbacksHandler(
    private val jsHandler: JsHandler,
    private val gson: Gson,
    private val faqAnalyticsLogger: FaqAnalyticsLogger,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val helpRepository: HelpRepository
) : BaseJsHandler(jsHandler, gson) {

    override fun getHandlerName() = "Freshbot"

    @JavascriptInterface
    fun getAppInfo(data: String?, key: String?, callback: String) {
        // Replies to the page's callback with the language, OS name and version code from the
        // device info provider, and with no error params.
        sendResult(
            BridgeCallbackModel(data, callback),
            null,
            null,
            DataHolder(
                AppInfoModel(
                    deviceInfoProvider.getLanguage(),
                    deviceInfoProvider.getOsName(),
                    deviceInfoProvider.getVersionCode()
                )
            )
        )
    }

    @JavascriptInterface
    fun getToken(data: String?, type: String?, key: String?) {
        // Here key, not type, names the callback that receives the answer.
        val callbackModel = BridgeCallbackModel(data, key)
        TaskExecutor.ioScope.launch {
            val response = helpRepository.getSessionToken()
            val tokenResponse: IrisTokenResponse? = try {
                response.gson.fromJson(
                    response.body,
                    object : TypeToken<IrisTokenResponse>() {}.type
                )
            } catch (e: Exception) {
                response.logCrashlytics(e, IrisTokenResponse::class.java, response.body)
                null
            }
            // The token is sent only when it parsed and the response succeeded; a parsed body with
            // a failed response still takes the error branch.
            if (tokenResponse != null && response.isSuccess) {
                sendObject(callbackModel, null, tokenResponse)
            } else {
                val errorResponse: ErrorResponse? = try {
                    response.gson.fromJson(response.body, ErrorResponse::class.java)
                } catch (e: Exception) {
                    response.logCrashlytics(e, ErrorResponse::class.java, response.body)
                    null
                }
                // A missing error code or message falls back to "1" and "Some error occurred", so
                // the page still gets an error callback when the body cannot be parsed.
                sendObject(
                    callbackModel, CallbackParams(
                        errorResponse?.code ?: "1",
                        errorResponse?.message ?: "Some error occurred"
                    ), null
                )
            }
        }
    }

    @JavascriptInterface
    fun logEvent(screenName: String?, category: String?, data: String?) {
        // The event is logged only when both screenName and category are non-empty; data carries
        // Base64-encoded JSON that is decoded into a map of params.
        if (screenName.isNullOrEmpty().not() && category.isNullOrEmpty().not()) {
            val listType = object : TypeToken<HashMap<String, Any>?>() {}.type
            val decoded = Base64.decode(data, Base64.DEFAULT)
            val params = gson.fromJson<HashMap<String, Any>>(String(decoded), listType)
            faqAnalyticsLogger.logEvent(screenName!!, category!!, params)
        }
    }

    @JavascriptInterface
    fun navigateTo(data: String?, screenDetail: String?, type: String?) {
        try {
            val screenModel = gson.fromJson(screenDetail, ScreenModel::class.java)
            // A missing or empty screen name returns quietly; the error message is shown only for
            // exceptions from parsing or navigating.
            if (screenModel.screen.isNullOrEmpty()) {
                return
            }
            jsHandler.navigate(screenModel.screen.orEmpty())
        } catch (e: Exception) {
            jsHandler.showError("Some error occurred")
        }
    }

    @JavascriptInterface
    fun onBackPressed() {
        // The page's back: the screen goes back in the page's history, or leaves the page.
        jsHandler.refresh()
    }

    @JavascriptInterface
    fun openURL(data: String) {
        val decoded = Base64.decode(data, Base64.DEFAULT)
        val openURLModel = gson.fromJson(String(decoded), OpenURLModel::class.java)
        // The external-browser flag takes precedence; otherwise the URL is opened in-app only when
        // it is non-empty, and nothing happens for an empty one.
        if (openURLModel.isInExternalBrowser) {
            jsHandler.openLink(Uri.parse(openURLModel.url), true)
        } else if (!openURLModel.url.isNullOrEmpty()) {
            jsHandler.openUrl(openURLModel.url!!)
        }
    }
}
