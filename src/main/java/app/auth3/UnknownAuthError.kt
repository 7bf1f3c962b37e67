package app.auth3

import app.hurdle5.HurdleType

/**
 * Used when the error type is unknown
 */
class UnknownAuthError(): AuthError(HurdleType.UNKNOWN)
