package auth

import auth3.AuthToken
import auth3.HurdleInstance
import auth3.UserProfile
import com.google.gson.annotations.SerializedName as c_2

/**
 * Only tokenResponse is required; the user and hurdle metadata may be null.
 */
class SessionData(
    @c_2("tokenResponse")
    val tokenResponse: AuthToken,
    @c_2("userMeta")
    val userMeta: UserProfile?,
    @c_2("hurdleInstanceMeta")
    val hurdleInstanceMeta: HurdleInstance?,
)
