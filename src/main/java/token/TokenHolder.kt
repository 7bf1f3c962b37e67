/*
 * Gson model that serializes a single token string under "token".
 */
package token

import com.google.gson.annotations.SerializedName

class TokenHolder(
    @SerializedName("token")
    private val token: String,
) {
}
