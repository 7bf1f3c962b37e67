/*
 * Stored session with an optional hurdle instance, user profile and token, where tokenResponse
 * holds only a token and its expiry.
 */
package app.session3

import auth3.HurdleInstance
import auth3.UserProfile
import com.google.gson.annotations.SerializedName

class SessionRecord(
    @SerializedName("hurdleInstanceMeta") val hurdleInstanceMeta: HurdleInstance?,
    @SerializedName("tokenResponse")      val tokenResponse: TokenWithExpiry?,
    @SerializedName("userMeta")           val userMeta: UserProfile?,
)
