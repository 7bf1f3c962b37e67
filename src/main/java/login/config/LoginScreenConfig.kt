/*
 * Login screen settings. The defaults mean a first-factor, non-register flow with no hurdle.
 */
package login.config

import app.auth.AuthFactor
import auth3.HurdleInstance

data class LoginScreenConfig(
    val isRegisterFlow: Boolean = false,
    val authFlow: AuthFactor = AuthFactor.FIRST_FACTOR,
    val hurdleInstanceMeta: HurdleInstance? = null,
)
