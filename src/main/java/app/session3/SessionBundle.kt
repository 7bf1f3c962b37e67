/*
 * Session snapshot of an optional user profile, auth token and hurdle instance; it uses
 * SessionRecord's three JSON keys, but tokenResponse here holds an AuthToken.
 */
package app.session3

import auth3.AuthToken
import auth3.HurdleInstance
import auth3.UserProfile
import com.google.gson.annotations.SerializedName

class SessionBundle(
    @SerializedName("userMeta")             val userMeta: UserProfile?,
    @SerializedName("tokenResponse")        val tokenResponse: AuthToken?,
    @SerializedName("hurdleInstanceMeta")   val hurdleInstanceMeta: HurdleInstance?,
)
