package token

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps one token string; the class exposes no accessor for it.
 */
class TokenHolder(
    @c_2("token")
    private val token: String,
) {
}
