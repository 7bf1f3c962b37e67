/*
 * Issued token with its refresh token, expiry and profile summary; the expiry comes from the JSON
 * key tokenExpiresAfter.
 */
package api.model

import com.google.gson.annotations.SerializedName

class TokenProfileResponse(
    @SerializedName("token") val token: String,
    @SerializedName("refreshToken") val refreshToken: String,
    @SerializedName("tokenExpiresAfter") val tokenExpiry: Long,
    @SerializedName("profileSummary") val profileSummary: ProfileSummary,
)
