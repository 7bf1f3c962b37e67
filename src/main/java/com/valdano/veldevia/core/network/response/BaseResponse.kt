package com.valdano.veldevia.core.network.response

import analytics.EventTracker
import com.google.gson.Gson
import java.lang.reflect.Type

open class BaseResponse(
    private val responseType: Int,
    val statusCode: Int,
    val body: String?,
    private val headers: Map<*, *>?,
    val gson: Gson,
    val retryCount: Int,
    val requestSubUrl: String = "",
) {

    /**
     * Only responseType 2 counts as success. Every other value, zero included, is a failure.
     */
    val isSuccess: Boolean
        get() = this.responseType == 2
    val isFailure: Boolean
        get() = !isSuccess

    /**
     * Any parse exception is caught and yields null, so a null result may mean a bad body as well
     * as an empty one.
     */
    fun <T> parseBody(classOfSuccess: Type): T? {
        return try {
            gson.fromJson<T>(body, classOfSuccess)
        } catch (e: Exception) {
            logCrashlytics(e, classOfSuccess::class.java, body)
            null
        }
    }

    fun parseBodyAs(classOfSuccess: Class<*>): Any? {
        return try {
            gson.fromJson(body, classOfSuccess)
        } catch (e: Exception) {
            logCrashlytics(e, classOfSuccess)
            null
        }
    }

    /**
     * Reports a reply body that could not be parsed, with the sub URL it was read from.
     */
    fun reportResponseParseError(requestSubUrl: String, response: String, e: Exception?) {
        EventTracker.getLogger().log(
            IllegalStateException("Response parse error: $requestSubUrl, ${e?.message ?: "error message NA"}, response: $response", e)
        )
    }

    fun logCrashlytics(e: Exception, classOfSuccess: Class<*>, responseBody: String? = null) {
    }

    /**
     * A call's parsed result: its data on success, the API's error body on failure. data and error
     * default to null.
     */
    class Outcome<T>(val isSuccess: Boolean, val data: T? = null, val error: ErrorResponse? = null)

}
