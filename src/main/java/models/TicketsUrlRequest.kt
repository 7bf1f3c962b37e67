/*
 * Request body that Gson writes as clientId, nonce, redirectUri and state. Every value may be
 * null, so equality and hashing treat null as its own value.
 */
package models

import com.google.gson.annotations.SerializedName

/**
 * Nothing here checks for null, so a request with all values missing is still valid to build and
 * compare.
 */
class TicketsUrlRequest(@field:SerializedName("clientId")
                        private val clientId: String?, @field:SerializedName("nonce")
                        private val nonce: String?, @field:SerializedName("redirectUri")
                        private val redirectUri: String?, @field:SerializedName("state")
                        private val state: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TicketsUrlRequest) return false

        if (clientId != other.clientId) return false
        if (nonce != other.nonce) return false
        if (redirectUri != other.redirectUri) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null adds 0 before the next multiply by 31, so an all-null request hashes to 0, and
        // one with only state set hashes to state's own hash.
        var result = clientId?.hashCode() ?: 0
        result = 31 * result + (nonce?.hashCode() ?: 0)
        result = 31 * result + (redirectUri?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TicketsUrlRequest(clientId=$clientId, nonce=$nonce, redirectUri=$redirectUri, state=$state)"
    }

}
