package api.model

import pd.SerializedName

/**
 * type defaults to "EMAIL", in the same way SmsLoginRequest defaults to "SMS".
 */
class EmailLoginRequest(
    @SerializedName("type") private val type: String = "EMAIL",
    @SerializedName("instanceId") private val instanceId: String,
    @SerializedName("email") private val email: String,
)
