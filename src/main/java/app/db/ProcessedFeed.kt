/*
 * Holds a processed feed record whose JSON payload is parsed on demand for an error code, a
 * transfer mode and a validity flag, and compares records by value.
 */
package app.db

import org.json.JSONException
import org.json.JSONObject

// PROCESSED FEED DATA MODEL
class ProcessedFeed {
    var requestId: String? = null
    var sessionId: String? = null
    var feedVersion: String? = null
    var payload: String? = null
    var feedSource: String? = null
    var sourceUrl: String? = null
    var deviceId: String? = null
    var channel: String? = null
    var retryToken: String? = null
    var ackToken: String? = null

    var createdAt: Long? = 0L
    var updatedAt: Long? = 0L

    /**
     * Parses the payload again on every call, and a malformed payload throws JSONException, which
     * the getters below also pass on.
     */
    @Throws(JSONException::class)
    fun parsePayload(): JSONObject? {
        val payload = this.payload
        if (payload != null) return JSONObject(payload)
        else return null
    }

    fun getErrorCode(): String? {
        val json = parsePayload()
        // Keys are literal dotted names at the top level of the payload, not nested paths.
        if (json?.has("processed.errorCode") == true) return json.getString("processed.errorCode")
        else return null
    }

    fun getTransferMode(): String? {
        val json = parsePayload()
        if (json?.has("processed.transferMode") == true) return json.getString("processed.transferMode")
        else return null
    }

    /**
     * Returns false when the payload is null or lacks the key.
     */
    fun isValidFeed(): Boolean {
        val json = parsePayload()
        return if (json?.has("processed.isValidFeed") == true) json.getBoolean("processed.isValidFeed") else false
    }

    /**
     * Equality ignores deviceId, retryToken and ackToken, so records that differ only in those
     * fields compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ProcessedFeed) return false
        return requestId == other.requestId &&
                sessionId == other.sessionId &&
                feedVersion == other.feedVersion &&
                payload == other.payload &&
                feedSource == other.feedSource &&
                channel == other.channel &&
                sourceUrl == other.sourceUrl &&
                createdAt == other.createdAt &&
                updatedAt == other.updatedAt
    }

    /**
     * Hashes the same nine fields that equals compares, which keeps the two consistent.
     */
    override fun hashCode(): Int {
        return listOf(requestId, sessionId, feedVersion, payload, feedSource, channel, sourceUrl, createdAt, updatedAt).hashCode()
    }
}
