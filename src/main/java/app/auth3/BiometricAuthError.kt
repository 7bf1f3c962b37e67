/*
 * Authentication error tagged with the biometric hurdle type; adds no fields.
 */
package app.auth3

import app.hurdle5.HurdleType

class BiometricAuthError : AuthError(HurdleType.BIOMETRIC)
