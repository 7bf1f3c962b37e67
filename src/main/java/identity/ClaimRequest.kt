package identity

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds a user id and claim token, both private and immutable, each tagged with c_2.
 */
class ClaimRequest(
    @field:c_2("userId")
	private val userId: String?,

    @field:c_2("claimToken")
	private val claimToken: String?

)
