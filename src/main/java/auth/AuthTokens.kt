/*
 * Gson-mapped pair of private, nullable auth and refresh token strings.
 */
package auth

import com.google.gson.annotations.SerializedName

class AuthTokens(
    @SerializedName("authToken")
    private val authToken: String?,
    @SerializedName("refreshToken")
    private val refreshToken: String?,
)
