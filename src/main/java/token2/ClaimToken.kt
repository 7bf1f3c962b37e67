package token2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Single-field wrapper whose c_2 key is the same as the property name.
 */
class ClaimToken(
    @c_2("claimToken")
    val claimToken: String,
)
