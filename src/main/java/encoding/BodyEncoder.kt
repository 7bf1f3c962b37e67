package encoding

import java.util.Base64

/**
 * Packs a JSON request body into one query-parameter value: URL-safe Base64 of its UTF-8 bytes.
 */
object BodyEncoder {
    fun encode(json: String): String =
        Base64.getUrlEncoder().encodeToString(json.toByteArray(Charsets.UTF_8))
}
