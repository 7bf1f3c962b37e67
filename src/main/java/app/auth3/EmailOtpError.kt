package app.auth3

import app.hurdle5.HurdleType
import com.google.gson.annotations.SerializedName as c_2

/**
 * Tagged with HurdleType.EMAIL_OTP and adds a required, non-null email field.
 */
class EmailOtpError(@c_2("email") val email: String) : AuthError(HurdleType.EMAIL_OTP)
