package encoding

import android.util.Base64

/**
 * URL-safe Base64 for values carried inside a navigation route.
 */
object DbSamplingConfig {
    private const val FLAGS = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING

    fun encodeUrlSafe(bytes: ByteArray): String = Base64.encodeToString(bytes, FLAGS)

    fun decodeUrlSafe(value: String): ByteArray = Base64.decode(value, FLAGS)
}
