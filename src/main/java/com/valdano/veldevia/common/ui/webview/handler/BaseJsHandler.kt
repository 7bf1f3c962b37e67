/*
 * Sends results from native code back to a web page by calling a JavaScript function named in a
 * BridgeCallbackModel. sendObject wraps data in a DataHolder for sendResult. sendResult serializes
 * the optional CallbackParams and the holder to JSON and Base64-encodes the holder.
 * evaluateCallback then builds a javascript: call with params, status, context and result as four
 * single-quoted arguments.
 */
package com.valdano.veldevia.common.ui.webview.handler

import android.util.Base64
import android.util.SparseArray
import app.bridge.model.BridgeCallbackModel
import app.bridge.model.CallbackParams
import app.bridge.model.DataHolder
import com.google.gson.Gson
import webview.JsHandler

abstract class BaseJsHandler(
    private val jsHandler: JsHandler,
    private val gson: Gson
) : WebViewHandler {
    private val pendingCallbacks: SparseArray<Any> = SparseArray()

    private fun evaluateCallback(
        callback: String?,
        serializedCallbackParams: String?,
        status: String?,
        context: String?,
        result: String
    ) {
        // With callback cb, params P, status ok, context c and result R, this yields
        // javascript:cb('P','ok','c','R');
        val script =
            "javascript:" + callback + "(" + "'" + serializedCallbackParams + "'" + "," + "'" + status + "'" + "," + "'" + context + "'" + "," + "'" + result + "'" + ");"
        jsHandler.evaluateJavascript(script)
    }

    protected fun sendResult(
        bridgeCallbackModel: BridgeCallbackModel,
        params: CallbackParams?,
        status: String?,
        result: DataHolder<*>?
    ) {
        val serializedCallbackParams =
            params?.let { gson.toJson(it, CallbackParams::class.java) }
        val serializedResult = gson.toJson(result, DataHolder::class.java)
        // Base64 with NO_WRAP yields only letters, digits, +, / and = with no line breaks, so the
        // result cannot end the single-quoted JavaScript string early.
        val encodedResult =
            Base64.encodeToString(serializedResult.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

        evaluateCallback(
            bridgeCallbackModel.callback,
            serializedCallbackParams,
            status,
            bridgeCallbackModel.context,
            encodedResult
        )
    }

    protected fun sendObject(
        bridgeCallbackModel: BridgeCallbackModel,
        params: CallbackParams?,
        data: Any?
    ) {
        sendResult(bridgeCallbackModel, params, null, DataHolder(data))
    }
}
