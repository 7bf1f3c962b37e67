/*
 * Builds network executors for market calls. The request object is serialized to JSON with the
 * shared Gson instance and passed through BodyEncoder. The result is attached as the "body" query
 * parameter to a request built on a fixed base URL, using the caller's path and HTTP method.
 */
package com.valdano.markets

import android.content.Context
import app.network5.NetworkRequestExecutor
import app.network5.RestRequestBuilder
import talnemex.MarketElementRequest
import network.adapters.GsonProvider
import network.request.HttpMethod
import encoding.BodyEncoder

class MarketApiClient(private val context: Context) {


    private fun createRequest(
        subUrl: String,
        requestMethod: HttpMethod
    ): RestRequestBuilder {
        val builder = RestRequestBuilder(context)
            .setBaseUrl("https://broker.example")
            .setSubUrl(subUrl)
            .setRequestType(requestMethod)
        return builder
    }


    fun sendMarketRequest(
        suburl: String,
        requestMethod: HttpMethod,
        marketElementRequest: MarketElementRequest
    ): NetworkRequestExecutor {
        val json = GsonProvider.getGsonInstance().toJson(marketElementRequest)
        val encodeBody = BodyEncoder.encode(json)
        // The encoded payload goes out as a query parameter whatever the HTTP method is, and no
        // request body is set here.
        return createRequest(suburl, requestMethod)
            .addQueryParam("body", encodeBody)
            .build()
    }

}
