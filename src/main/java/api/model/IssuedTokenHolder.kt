/*
 * Wraps the issued token profile found under authToken in AuthStatusResponse.
 */
package api.model

import com.google.gson.annotations.SerializedName

class IssuedTokenHolder(
    @SerializedName("issuedToken") val issuedToken: TokenProfileResponse,
)
