/*
 * Token payload read by Gson, in which name may be null. The data class derives equality from all
 * four fields.
 */
package models

import com.google.gson.annotations.SerializedName

data class IrisTokenResponse(
        @field:SerializedName("expiresAt") private val expiresAt: Int,
        @field:SerializedName("name") private val name: String?,
        @field:SerializedName("token") private val token: String,
        @field:SerializedName("userId") private val userId: String
)
