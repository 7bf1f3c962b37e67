/*
 * Adapts a NetworkContract.Callback to ResponseCallback. The untyped overrides cast their data to
 * JsonObject? and forward it to the typed methods, which pass it on unchanged.
 */
package com.valdano.veldevia.analytics.provider

import com.google.gson.JsonObject
import com.valdano.veldevia.core.network.response.ResponseCallback
import contract.NetworkContract

class JsonCallbackAdapter(
    private val networkCallback: NetworkContract.Callback,
) : ResponseCallback {
    fun onFailure(response: JsonObject?) {
        networkCallback.onFailure(response)
    }

    fun onSuccess(response: JsonObject?) {
        networkCallback.onSuccess(response)
    }

    override fun onFailure(data: Any?) {
        onFailure(data as JsonObject?)
    }

    override fun onSuccess(data: Any?) {
        onSuccess(data as JsonObject?)
    }
}
