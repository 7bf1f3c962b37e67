/*
 * Authentication error tagged with the PIN hurdle type; adds no fields.
 */
package app.auth3

import app.hurdle5.HurdleType

class PinAuthError : AuthError(HurdleType.PIN)
