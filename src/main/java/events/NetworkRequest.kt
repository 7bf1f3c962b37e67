/*
 * Holds the parameters of one network call in an object that only its nested builder can create.
 * The builder takes the response callback up front and collects the other values through chained
 * setters, each returning the builder itself. build() copies the builder's current values into a
 * new NetworkRequest. baseUrl, tag, queryParams and retryable have no setter, so every build gives
 * them null, null, null and false.
 */
package events

import analytics.type.AnalyticsSource

/**
 * This class contains all input parameter required for a network call.
 */
class NetworkRequest private constructor(
    private val environment: AnalyticsSource?,
    private val timeout: Int,
    private val baseUrl: String?,
    private val subUrl: String,
    private val enabled: Boolean,
    private val tag: HashMap<String, Any>?,
    private val queryParams: HashMap<String, Any>?,
    private val headers: HashMap<String, Any>?,
    private val responseCallback: BatchConfig,
    private val payload: Any?,
    private val cacheable: Boolean,
    private val retryable: Boolean,
) {

    /**
     * Builder to create a request object.
     */
    class NetworkRequestBuilder(private val knResponseCallback: BatchConfig) {
        private var environment: AnalyticsSource? = null
        /**
         * Stays 0 unless setTimeout is called; any Int, negatives included, is passed through
         * unchanged.
         */
        private var timeout: Int = 0
        private var baseUrl: String? = null
        private var subUrl: String = ""
        private var enabled: Boolean = false
        private var tag: HashMap<String, Any>? = null
        private var queryParams: HashMap<String, Any>? = null
        /**
         * Unlike tag and queryParams, this starts as an empty map rather than null. build() hands
         * over this same map instance.
         */
        private var headers: HashMap<String, Any> = HashMap()
        private var payload: Any? = null
        private var cacheable: Boolean = false
        private var retryable: Boolean = false

        fun setTimeout(timeout: Int): NetworkRequestBuilder {
            this.timeout = timeout
            return this
        }

        fun setEnvironment(environment: AnalyticsSource?): NetworkRequestBuilder {
            this.environment = environment
            return this
        }

        fun setSubUrl(subUrl: String): NetworkRequestBuilder {
            this.subUrl = subUrl
            return this
        }

        fun setEnabled(enabled: Boolean): NetworkRequestBuilder {
            this.enabled = enabled
            return this
        }

        fun setPayload(payload: Any?): NetworkRequestBuilder {
            this.payload = payload
            return this
        }

        fun setCacheable(cacheable: Boolean): NetworkRequestBuilder {
            this.cacheable = cacheable
            return this
        }

        /**
         * Can be called repeatedly; each call makes a new request from the values held at that
         * moment, and all those requests share the one headers map.
         */
        fun build(): NetworkRequest {
            return NetworkRequest(
                environment,
                timeout,
                baseUrl,
                subUrl,
                enabled,
                tag,
                queryParams,
                headers,
                knResponseCallback,
                payload,
                cacheable,
                retryable,
            )
        }
    }
}
