package com.valdano.veldevia.analytics.provider

import com.google.gson.JsonObject
import com.valdano.veldevia.core.network.response.ResponseCallback
import contract.NetworkContract

class JsonCallbackAdapter(
    private val networkCallback: NetworkContract.Callback,
) : ResponseCallback {
    fun onFailure(`object`: JsonObject?) {
        networkCallback.onFailure(`object`)
    }

    fun onSuccess(`object`: JsonObject?) {
        networkCallback.onSuccess(`object`)
    }

    /**
     * Casting null yields null, but a non-null value that is not a JsonObject throws
     * ClassCastException.
     */
    override fun onFailure(o: Any?) {
        onFailure(o as JsonObject?)
    }

    override fun onSuccess(o: Any?) {
        onSuccess(o as JsonObject?)
    }
}
