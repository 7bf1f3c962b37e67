package auth3

import app.auth.AuthFactor
import app.hurdle4.InstanceResponse
import com.google.gson.annotations.SerializedName

/**
 * A hurdle instance the server opened for a sign-in step ("hurdleInstanceMeta"): the factor it
 * leads to and the instance to clear.
 */
class HurdleInstance(
    @SerializedName("authLevel") val authLevel: AuthFactor,
    @SerializedName("instanceId") val instanceId: String?,
    @SerializedName("response") val response: InstanceResponse,
)
