package identity

import com.google.gson.annotations.SerializedName

/**
 * Holds a user id and claim token, both private and immutable, each tagged with SerializedName.
 */
class ClaimRequest(
    @field:SerializedName("userId")
	private val userId: String?,

    @field:SerializedName("claimToken")
	private val claimToken: String?

)
