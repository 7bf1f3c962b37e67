/*
 * Gson-mapped authentication status response with the status text, an optional issued token,
 * whether a password is set, and optional instance data.
 */
package api.model

import app.hurdle4.InstanceResponse
import com.google.gson.annotations.SerializedName

class AuthStatusResponse(
    @SerializedName("status") val status: String,
    @SerializedName("authToken") val authToken: IssuedTokenHolder?,
    @SerializedName("isPasswordSet") val isPasswordSet: Boolean,
    @SerializedName("instanceResponse") val instanceResponse: InstanceResponse?,
)
