package auth3

import com.google.gson.annotations.SerializedName

/**
 * The session token a sign-in call issues ("tokenResponse"): the token, its expiry (epoch millis)
 * and the refresh token that renews it.
 */
class AuthToken(
    @SerializedName("token") val token: String,
    @SerializedName("expiry") val expiry: Long,
    @SerializedName("refreshToken") val refreshToken: String,
)
