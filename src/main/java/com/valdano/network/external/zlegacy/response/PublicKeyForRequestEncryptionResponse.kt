package com.valdano.network.external.zlegacy.response

class PublicKeyForRequestEncryptionResponse {
    @pd.c_2("success")
    var isSuccess: Boolean = false

    @pd.c_2("data")
    private var keys: List<KeyData>? = null

    /**
     * This is the first key whose namespace is PAYLOAD_ENCRYPTION. It is null when the data list
     * is absent or nothing matches, and later duplicates are ignored.
     */
    val data: KeyData?
        get() = keys?.firstOrNull { it.namespace == PAYLOAD_ENCRYPTION }

    /**
     * Same lookup as data, but for the CARD_ENCRYPTION namespace.
     */
    val cardEncryptionKeyData: KeyData?
        get() = keys?.firstOrNull { it.namespace == CARD_ENCRYPTION }

    class KeyData(
        @pd.c_2("clientId")
        val clientId: String?,
        @pd.c_2("keyId")
        private val keyId: String?,
        @pd.c_2("namespace")
        val namespace: String,
        @pd.c_2("publicKey")
        val publicKey: String?,
        @pd.c_2("keyVersion")
        val keyVersion: Int = 0,
        @pd.c_2("blacklisted")
        private val blacklisted: Boolean = false,
    )

    companion object {
        const val PAYLOAD_ENCRYPTION = "PAYLOAD_ENCRYPTION"
        const val CARD_ENCRYPTION = "CARD_ENCRYPTION"
    }
}
