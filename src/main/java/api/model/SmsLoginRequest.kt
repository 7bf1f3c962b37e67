/*
 * Login request body with type SMS by default, plus a nullable instance id and phone number.
 */
package api.model

import com.google.gson.annotations.SerializedName

class SmsLoginRequest(
    @SerializedName("type") private val type: String = "SMS",
    @SerializedName("instanceId") private val instanceId: String?,
    @SerializedName("phoneNumber") private val phoneNumber: String?,
)
