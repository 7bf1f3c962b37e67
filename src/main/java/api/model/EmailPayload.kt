package api.model

import pd.SerializedName

/**
 * Carries one required email under the "email" key.
 */
class EmailPayload(
    @SerializedName("email") private val email: String,
)
