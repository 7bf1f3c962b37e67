package app.support2

import a21.a_2

object Base64Codec {

    /**
     * Both directions delegate to a_2 and do no extra checks here.
     */
    fun encode(bs: ByteArray): String {
        return a_2.c(bs)
    }

    fun decode(data: String): ByteArray {
        return a_2.a(data)
    }

}
