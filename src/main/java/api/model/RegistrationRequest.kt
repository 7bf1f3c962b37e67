/*
 * Registration body combining token type, user info and device details with an optional instance
 * id and handshake key, all private and only serialized.
 */
package api.model

import com.google.gson.annotations.SerializedName

class RegistrationRequest(
    @SerializedName("authTokenInfo") private val authTokenInfo: AuthTokenInfo,
    @SerializedName("userInfo") private val userInfo: UserInfo,
    @SerializedName("mobileDetails") private val mobileDetails: MobileDetails,
    @SerializedName("instanceId") private val instanceId: String?,
    @SerializedName("handshakeKey") private val handshakeKey: String?,
)
