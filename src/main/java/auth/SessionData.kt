/*
 * Gson-mapped session bundle: a required AuthToken plus an optional user profile and hurdle
 * instance, each read from its named JSON key.
 */
package auth

import auth3.AuthToken
import auth3.HurdleInstance
import auth3.UserProfile
import com.google.gson.annotations.SerializedName

class SessionData(
    @SerializedName("tokenResponse")
    val tokenResponse: AuthToken,
    @SerializedName("userMeta")
    val userMeta: UserProfile?,
    @SerializedName("hurdleInstanceMeta")
    val hurdleInstanceMeta: HurdleInstance?,
)
