package auth

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both tokens are private, and this class exposes no accessor for them.
 */
class AuthTokens(
    @c_2("authToken")
    private val authToken: String?,
    @c_2("refreshToken")
    private val refreshToken: String?,
)
