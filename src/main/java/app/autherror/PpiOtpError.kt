package app.autherror

import app.auth3.AuthError
import app.hurdle5.HurdleType

/**
 * Tagged with HurdleType.PPI_OTP and adds nothing beyond the AuthError fields.
 */
class PpiOtpError : AuthError(HurdleType.PPI_OTP)
