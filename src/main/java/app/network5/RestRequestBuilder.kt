/*
 * Collects URL parts, parameters, headers, body, method, priority and retry settings into one
 * NetworkRequest through chained setters that return this, then wraps it in a
 * NetworkRequestExecutor. Validation happens as each value arrives, and empty URLs, null parameter
 * values and empty parameter maps throw IllegalArgumentException. Set gson before calling setBody,
 * and make retry settings before build().
 */
package app.network5

import analytics.EventTracker
import android.content.Context
import app.ipc.messages.Priority
import com.google.gson.Gson
import network.adapters.GsonProvider
import network.request.BackoffStrategy
import network.request.HttpMethod
import network.request.NetworkRequest
import java.util.HashMap
import java.util.UUID

class RestRequestBuilder private constructor(private val context: Context, private var gson: Gson, private val genericRestData: NetworkRequest) {
    private var requestId: Int? = null
    private var tag: String? = null
    private var headers: HashMap<String, String>? = null

    constructor(context: Context, gson: Gson) : this(context, gson, NetworkRequest())

    constructor(context: Context) : this(context, GsonProvider.getGson(), NetworkRequest())

    /**
     * An empty map throws, while a null value throws only when its entry is reached, after earlier
     * entries were already copied into the target.
     */
    private fun copyParams(from: Map<String, String?>, to: MutableMap<in String, in String>) {
        if (from.isNotEmpty()) {
            for (entry in from.entries) {
                putParam(to, entry.key, entry.value)
            }
        } else {
            throw IllegalArgumentException("Path params cannot be null or empty")
        }
    }

    /**
     * A null value is logged with its key and URL and then thrown, so the target map never
     * receives a null.
     */
    private fun putParam(
        to: MutableMap<in String, in String>,
        key: String,
        value: String?
    ) {
        if (value == null) {
            val e = IllegalArgumentException("Param value is null for key: $key, url: ${genericRestData.fullUrl}")
            EventTracker.getLogger().log(e)
            throw e
        }
        to[key] = value
    }

    /**
     * Writes into the request's own header map, not into the builder's headers field that build()
     * passes to the executor separately.
     */
    fun addHeader(key: String, value: String?): RestRequestBuilder {
        putParam(genericRestData.headers, key, value)
        return this
    }

    fun addPathParam(key: String, value: String?): RestRequestBuilder {
        putParam(genericRestData.pathParams, key, value)
        return this
    }

    fun addQueryParam(key: String, value: String?): RestRequestBuilder {
        putParam(genericRestData.queryParams, key, value)
        return this
    }

    fun setBaseUrl(baseUrl: String): RestRequestBuilder {
        if (baseUrl.isNotEmpty())
            genericRestData.baseUrl = baseUrl
        else
            throw IllegalArgumentException("Base-Url cannot be null or empty")
        return this
    }

    /**
     * Serializes with the builder's current gson and forces POST; Gson turns null into the text
     * null, so setBody(null) still sets a body.
     */
    fun setBody(requestBody: Any?): RestRequestBuilder {
        genericRestData.bodyJson = gson.toJson(requestBody)
        genericRestData.httpMethod = HttpMethod.POST.value
        return this
    }

    fun build(): NetworkRequestExecutor {
        // Extra options are merged with query params taking precedence, and the options map then
        // becomes the query map: options {a=1,b=2} with query {b=3} gives {a=1,b=3}.
        if (genericRestData.options.isNotEmpty()) {
            genericRestData.options.putAll(genericRestData.queryParams)
            genericRestData.queryParams = genericRestData.options
        }

        // Without an explicit id, the absolute hash of a random UUID string is used as the client
        // id.
        val finalRequestId = requestId
            ?: Math.abs(UUID.randomUUID().toString().hashCode())

        return NetworkRequestExecutor(context, finalRequestId, genericRestData, gson, tag, headers)
    }

    /**
     * Replacing gson does not reserialize a body already set by setBody; it applies to later
     * setBody calls and to the executor built afterwards.
     */
    fun setGson(gson: Gson?): RestRequestBuilder {
        if (gson == null) {
            throw IllegalArgumentException("Provided gson cannot be null")
        }
        this.gson = gson
        return this
    }

    /**
     * Unlike setPathParams and setQueryParams, an empty map is a no-op here instead of reaching
     * copyParams' empty-map exception.
     */
    fun addHeaders(headers: Map<String, String>): RestRequestBuilder {
        if (headers.isEmpty()) {
            return this
        }
        copyParams(headers, genericRestData.headers)
        return this
    }

    /**
     * GET is rejected only when a body already exists; calling setBody afterwards switches the
     * method back to POST instead.
     */
    fun setRequestType(httpRequestType: HttpMethod): RestRequestBuilder {
        if (genericRestData.bodyJson != null && httpRequestType == HttpMethod.GET)
            throw IllegalArgumentException("Request body can not be set with GET method, either change the method or remove the request body")

        genericRestData.httpMethod = httpRequestType.value
        return this
    }

    fun setPathParams(pathParams: Map<String, String?>): RestRequestBuilder {
        copyParams(pathParams, genericRestData.pathParams)
        return this
    }

    fun setPriority(priorityLevel: Priority): RestRequestBuilder {
        genericRestData.priority = priorityLevel.level
        return this
    }

    fun setQueryParams(queryParams: Map<String, String?>): RestRequestBuilder {
        copyParams(queryParams, genericRestData.queryParams)
        return this
    }

    fun setRawBody(rawRequestBody: String): RestRequestBuilder {
        genericRestData.bodyJson = rawRequestBody
        genericRestData.httpMethod = HttpMethod.POST.value
        return this
    }

    fun setDefaultRetry(): RestRequestBuilder {
        return setRetryCount(3)
    }

    fun setRetryCount(retryCount: Int): RestRequestBuilder {
        genericRestData.retryCount = retryCount
        return this
    }

    fun setRetryStrategy(retryStrategy: BackoffStrategy): RestRequestBuilder {
        genericRestData.retryStrategy = retryStrategy.name
        return this
    }

    fun setCacheEnabled(isCacheEnabled: Boolean): RestRequestBuilder {
        genericRestData.shouldEnableRequestCompression = isCacheEnabled
        return this
    }

    fun setSubUrl(subUrl: String): RestRequestBuilder {
        if (subUrl.isNotEmpty())
            genericRestData.subUrl = subUrl
        else
            throw IllegalArgumentException("Sub-Url cannot be null or empty")
        return this
    }

    fun setRetryEnabled(isRetryEnabled: Boolean): RestRequestBuilder {
        genericRestData.isTokenRequired = isRetryEnabled
        return this
    }
}
