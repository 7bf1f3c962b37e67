package models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Equals, hashCode, toString and copy are generated from all four fields; only name may be null.
 */
data class IrisTokenResponse(
        @field:c_2("expiresAt") private val expiresAt: Int,
        @field:c_2("name") private val name: String?,
        @field:c_2("token") private val token: String,
        @field:c_2("userId") private val userId: String
)
