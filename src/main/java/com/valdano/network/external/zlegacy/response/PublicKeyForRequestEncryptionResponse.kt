/*
 * Maps a response holding a success flag and a list of key entries, using Gson field names. Two
 * getters pick one entry from that list by its namespace: one for payload encryption and one for
 * card encryption.
 */
package com.valdano.network.external.zlegacy.response

class PublicKeyForRequestEncryptionResponse {
    @com.google.gson.annotations.SerializedName("success")
    var isSuccess: Boolean = false

    @com.google.gson.annotations.SerializedName("data")
    private var keys: List<KeyData>? = null

    /**
     * Returns null when the list is absent or no entry has a matching namespace. When several
     * entries share a namespace, only the first one in list order is returned.
     */
    val data: KeyData?
        get() = keys?.firstOrNull { it.namespace == PAYLOAD_ENCRYPTION }

    val cardEncryptionKeyData: KeyData?
        get() = keys?.firstOrNull { it.namespace == CARD_ENCRYPTION }

    class KeyData(
        @com.google.gson.annotations.SerializedName("clientId")
        val clientId: String?,
        @com.google.gson.annotations.SerializedName("keyId")
        private val keyId: String?,
        @com.google.gson.annotations.SerializedName("namespace")
        val namespace: String,
        @com.google.gson.annotations.SerializedName("publicKey")
        val publicKey: String?,
        @com.google.gson.annotations.SerializedName("keyVersion")
        val keyVersion: Int = 0,
        @com.google.gson.annotations.SerializedName("blacklisted")
        private val blacklisted: Boolean = false,
    )

    companion object {
        /**
         * The getters compare each entry's namespace to these values by exact string equality.
         */
        const val PAYLOAD_ENCRYPTION = "PAYLOAD_ENCRYPTION"
        const val CARD_ENCRYPTION = "CARD_ENCRYPTION"
    }
}
