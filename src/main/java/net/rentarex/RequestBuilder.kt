package net.rentarex

import android.content.Context
import com.google.gson.Gson
import app.quadenex.KeyedCache
import app.ipc.messages.Priority
import network.request.BackoffStrategy
import network.request.HttpMethod
import request.NetworkRequest
import tracking.EventTracker
import java.util.UUID
import kotlin.math.abs

/**
 * All setters mutate requestData in place, and build() hands that same object to the executor.
 */
class RequestBuilder private constructor(
    private val context: Context,
    private var gson: Gson,
    private val requestData: NetworkRequest,
) {
    private var requestId: Int? = null
    private var anchor: String? = null
    private var extras: HashMap<String, Any?>? = null

    /**
     * Both lookups use !!, so construction throws if the cache has no entry for the key.
     */
    constructor(context: Context) : this(context,
        KeyedCache.get(7)!! as Gson,
        NetworkRequest()
    )

    /**
     * Copies params from source to destination
     * @param src: Params source
     * @param dest: Params destination
     */
    private fun copyParams(
        src: Map<String, String?>,
        dest: MutableMap<String, String>,
    ) {
        // An empty map is rejected. Each entry must also have a non-null value.
        if (src.isEmpty()) {
            val exception = IllegalArgumentException("Path params cannot be null or empty")
            throw exception
        }
        src.forEach { taskConstraint ->
            putParam(dest, taskConstraint.key, taskConstraint.value)
        }
    }

    private fun putParam(
        dest: MutableMap<String, String>,
        key: String,
        value: String?,
    ) {
        // Entries before the null one have already been copied into dest when this throws. The
        // exception is recorded before it is thrown.
        if (value == null) {
            val exception = IllegalArgumentException("Param value is null for key: $key, url: ${requestData.fullUrl}")
            EventTracker.getInstance().recordException(exception)
            throw exception
        }
        dest[key] = value
    }

    /**
     * Sets body serialized with Gson and switches the method to POST
     * @param body: Body
     */
    fun setBody(
        body: Any?,
    ): RequestBuilder {
        // Overrides any method set earlier. Gson turns a null body into the text "null", so
        // bodyJson is never null afterwards.
        requestData.bodyJson = gson.toJson(body)
        requestData.httpMethod = HttpMethod.POST.methodName
        return this
    }

    /**
     * Construct a network client which will make a call with the provided configuration
     * @return client
     */
    fun build(): RequestExecutor {
        // Query params are added last, so they win on duplicate keys. The merged options map then
        // replaces queryParams.
        if (requestData.options.isNotEmpty()) {
            requestData.options.putAll(requestData.queryParams)
            requestData.queryParams = requestData.options
        }

        // abs(Int.MIN_VALUE) stays negative, so the id is not guaranteed to be positive. It is
        // passed as the executor's retryCount argument.
        val id: Int = requestId ?: abs(
            UUID.randomUUID().toString().hashCode()
        )
        // Throws if no DataService is registered under this key.
        val dataService = KeyedCache.get(8)!! as DataService
        return RequestExecutor(
            context,
            retryCount = id,
            requestData,
            gson,
            anchor, extras,
            dataService = dataService
        )
    }

    fun setUseCache(
        useCache: Boolean,
    ): RequestBuilder {
        // The flag is stored as encryptionRequired.
        requestData.encryptionRequired = useCache
        return this
    }

    /**
     * Sets extras
     * @param extras: Values
     */
    fun setExtras(
        extras: HashMap<String, Any?>,
    ): RequestBuilder {
        this.extras = extras
        return this
    }

    /**
     * Sets headers
     * @param headers: Headers
     */
    fun setHeaders(
        headers: Map<String, String?>,
    ): RequestBuilder {
        copyParams(headers, requestData.headers)
        return this
    }

    /**
     * Sets http method
     * @param httpRequestType: Http method
     */
    fun setHttpMethod(
        httpRequestType: HttpMethod,
    ): RequestBuilder {
        // Only rejects GET when a body already exists. Setting a body after GET switches the
        // method to POST instead.
        if (requestData.bodyJson != null && httpRequestType == HttpMethod.GET) {
            throw IllegalArgumentException("Request body can not be set with GET method, either change the method or remove the request body")
        }
        requestData.httpMethod = httpRequestType.methodName
        return this
    }

    /**
     * Sets path params
     * @param pathParams: Path params
     */
    fun setPathParams(
        pathParams: HashMap<String, String?>,
    ): RequestBuilder {
        copyParams(pathParams, requestData.pathParams)
        return this
    }

    /**
     * Sets request priority
     * @param priorityLevel: Priority Value
     */
    fun setPriority(
        priorityLevel: Priority,
    ): RequestBuilder {
        requestData.priority = priorityLevel.value
        return this
    }

    /**
     * Sets query params
     * @param queryParams: Params object
     */
    fun setQueryParams(
        queryParams: HashMap<String, String?>?,
    ): RequestBuilder {
        // Null is rejected here. An empty map is rejected by copyParams.
        if (queryParams == null) {
            throw IllegalArgumentException("Query params cannot be empty. If you do not have any query params, please do not call this function")
        }
        copyParams(queryParams, requestData.queryParams)
        return this
    }

    /**
     * Sets raw body(in string)
     * @param rawRequestBody: Body
     */
    fun setRawBody(
        rawRequestBody: String,
    ): RequestBuilder {
        // Stored as given, without Gson. Like setBody, this forces POST.
        requestData.bodyJson = rawRequestBody
        requestData.httpMethod = HttpMethod.POST.methodName
        return this
    }

    /**
     * Sets request retry counts to default value of 3
     */
    fun withDefaultRetries(
    ): RequestBuilder {
        this.setRetries(3)
        return this
    }

    /**
     * Sets request retry counts
     * @param retries: Number of retries
     */
    fun setRetries(
        retries: Int,
    ): RequestBuilder {
        // No range check is done. The value is read when the executor builds its RetryPolicy.
        requestData.retryCount = retries
        return this
    }

    /**
     * Sets retry policy
     * @param retryStrategy: Strategy used between retries
     */
    fun setRetryStrategy(
        retryStrategy: BackoffStrategy,
    ): RequestBuilder {
        // Stored by name and resolved again with BackoffStrategy.fromName in the executor.
        requestData.retryStrategy = retryStrategy.name
        return this
    }

    fun setAllowRetry(
        allowRetry: Boolean,
    ): RequestBuilder {
        // The flag is stored as shouldEnableRequestCompression.
        requestData.shouldEnableRequestCompression = allowRetry
        return this
    }

    fun setCacheFirst(
        cacheFirst: Boolean,
    ): RequestBuilder {
        // The flag is stored as shouldEnableResponseEncryption.
        requestData.shouldEnableResponseEncryption = cacheFirst
        return this
    }

    /**
     * Sets relative url path
     * @param subUrl: Sub-Url(relative)
     */
    fun setSubUrl(
        subUrl: String,
    ): RequestBuilder {
        // Only the empty string is rejected. Whitespace-only values pass.
        if (subUrl.isEmpty()) {
            throw IllegalArgumentException("Sub-Url cannot be null or empty")
        }
        requestData.subUrl = subUrl
        return this
    }

    fun setTrackEnabled(
        trackEnabled: Boolean,
    ): RequestBuilder {
        // The flag is stored as tokenRequired.
        requestData.tokenRequired = trackEnabled
        return this
    }
}
