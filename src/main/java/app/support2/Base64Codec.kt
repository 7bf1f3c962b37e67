package app.support2

import java.util.Base64

object Base64Codec {

    /**
     * Both directions use the standard Base64 alphabet and do no extra checks here.
     */
    fun encode(bs: ByteArray): String {
        return Base64.getEncoder().encodeToString(bs)
    }

    fun decode(data: String): ByteArray {
        return Base64.getDecoder().decode(data)
    }

}
