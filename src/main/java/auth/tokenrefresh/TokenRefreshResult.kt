/*
 * Outcome of a token refresh: success with the auth level and profile data, or failure with an
 * optional error response.
 */
package auth.tokenrefresh

import app.auth.AuthFactor
import auth3.HurdleInstance
import auth3.UserProfile
import com.valdano.veldevia.core.network.response.ErrorResponse

sealed class TokenRefreshResult(private val success: Boolean) {
    class Success(private val authLevel: AuthFactor, val token: UserProfile?, val sessionInfo: HurdleInstance?) : TokenRefreshResult(true)
    class Failure(val response: ErrorResponse?) : TokenRefreshResult(false)
}
