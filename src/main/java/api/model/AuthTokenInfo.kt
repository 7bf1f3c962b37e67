/*
 * Serializes a single token type field, defaulting to USER_AUTH_TOKEN.
 */
package api.model

import com.google.gson.annotations.SerializedName

class AuthTokenInfo(
    @SerializedName("tokenType") private val tokenType: String = "USER_AUTH_TOKEN",
) {
    companion object
}
