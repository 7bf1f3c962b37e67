/*
 * Lets page scripts read, write and remove strings in a NativeDataStore, under the handler name
 * NativeStore. getString decodes a Base64 JSON key-value request, reads the key on the IO scope
 * and returns the filled pair to the named callback. setString and removeString only launch the
 * change and send nothing back to the page.
 */
package com.valdano.veldevia.common.ui.webview.handler

import android.util.Base64
import android.webkit.JavascriptInterface
import app.bridge.model.BridgeCallbackModel
import app.bridge.model.DataHolder
import app.bridge.model.KeyValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import nativedata.NativeDataStore
import kotlinx.coroutines.launch
import app.thread.TaskExecutor
import webview.JsHandler

class WebViewDataStoreJsHandler(
    jsHandler: JsHandler,
    private val freshbotConfig: NativeDataStore,
    private val gson: Gson
) : BaseJsHandler(jsHandler, gson) {

    override fun getHandlerName(): String {
        return "NativeStore"
    }

    @JavascriptInterface
    fun getString(context: String?, data: String, callback: String){
        // The payload must be Base64 of JSON; if it parses to null, the method returns without any
        // callback.
        val base64Decoded = String(Base64.decode(data, Base64.DEFAULT))
        val request = gson.fromJson<KeyValue<String>>(base64Decoded, object: TypeToken<KeyValue<String>>() {}.type) ?: return
        TaskExecutor.ioScope.launch {
            // The request object is reused, so the reply echoes the key together with its stored
            // value.
            request.value = freshbotConfig.getString(request.key)
            sendResult(
                BridgeCallbackModel(context, callback),
                null,
                null,
                DataHolder(request)
            )
        }
    }

    @JavascriptInterface
    fun setString(key: String, value: String?) = TaskExecutor.ioScope.launch {
        freshbotConfig.setString(key, value)
    }

    @JavascriptInterface
    fun removeString(key: String) = TaskExecutor.ioScope.launch {
        freshbotConfig.removeString(key)
    }
}
