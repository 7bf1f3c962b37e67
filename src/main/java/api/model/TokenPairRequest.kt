/*
 * Request body carrying a nullable auth token and refresh token pair.
 */
package api.model

import com.google.gson.annotations.SerializedName

class TokenPairRequest(
    @SerializedName("authToken") private val authToken: String?,
    @SerializedName("refreshToken") private val refreshToken: String?,
)
