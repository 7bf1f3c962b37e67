package com.valdano.veldevia.deeplink.resolver

import android.content.Context
import app.thread.TaskExecutor
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import app.network5.RestRequestBuilder
import network.request.HttpMethod
import kotlinx.coroutines.withContext
import ui.base.BaseContextComponent

/**
 * Repository responsible for fetching short URL data from the network layer.
 *
 * This repository exposes a single suspend function, [getShortUrlData],
 * which resolves the short URL identified by its short code.
 *
 * @param context Android context used to execute network requests.
 */
class ShortUrlRepository(context: Context) : BaseContextComponent(context) {

    /**
     * Fetches short URL metadata associated with the given [shortUrl].
     *
     * The request is executed using [TaskExecutor.ioContext].
     * It returns parsed [JsonObject] data on success or `null` on failure.
     *
     * @param shortUrl shortcode used to lookup the full URL
     * @return Parsed JSON response or null if the request fails.
     */
    suspend fun getShortUrlData(shortUrl: String): JsonObject? = withContext(TaskExecutor.ioContext) {
        // The "shortCode" path param fills the {shortCode} placeholder in SHORT_URL_RESOLVE_PATH.
        val request = RestRequestBuilder(context)
            .setSubUrl(SHORT_URL_RESOLVE_PATH)
            .setPathParams(mapOf("shortCode" to shortUrl))
            .setRequestType(HttpMethod.GET)
            .build()
        val response = request.executeRequest()
        var orderData: JsonObject? = null
        // A non-success response skips parsing and returns null.
        if (response.isSuccess) {
            try {
                // A body that fails to parse is logged with its content, and the method returns
                // null instead of throwing.
                orderData = response.gson.fromJson(response.body, object : TypeToken<JsonObject?>() {}.type)
            } catch (e: Exception) {
                response.logCrashlytics(e, JsonObject::class.java, response.body)
            }
        }
        return@withContext orderData
    }

    companion object {
        /**
         * The placeholder name must match the key passed to setPathParams.
         */
        private const val SHORT_URL_RESOLVE_PATH = "apis/urlshortener/resolve/{shortCode}"
    }

}
