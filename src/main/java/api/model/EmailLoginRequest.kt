/*
 * Login request body with type EMAIL by default, plus a nullable instance id and email.
 */
package api.model

import com.google.gson.annotations.SerializedName

class EmailLoginRequest(
    @SerializedName("type") private val type: String = "EMAIL",
    @SerializedName("instanceId") private val instanceId: String?,
    @SerializedName("email") private val email: String?,
)
