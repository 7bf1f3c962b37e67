/*
 * Token string paired with an expiry value, stored as tokenResponse in SessionRecord.
 */
package app.session3

import com.google.gson.annotations.SerializedName

class TokenWithExpiry(
    @SerializedName("token")   val token: String,
    @SerializedName("expiry")  val expiry: Long,
)
