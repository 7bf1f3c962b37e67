/*
 * Token response holding an access token, refresh token and expiry time as a Long.
 */
package api.model

import com.google.gson.annotations.SerializedName

data class PpiTokenResponseDto(
    @SerializedName("token")        val token: String,
    @SerializedName("refreshToken") val refreshToken: String,
    @SerializedName("expiresAt")    val expiresAt: Long,
) {
    /**
     * The printed text starts with PPITokenResponseDto rather than the data class default name.
     */
    override fun toString(): String =
        "PPITokenResponseDto(token=$token, refreshToken=$refreshToken, expiresAt=$expiresAt)"
}
