/*
 * Authentication error for the email OTP hurdle, also carrying a serialized email.
 */
package app.auth3

import app.hurdle5.HurdleType
import com.google.gson.annotations.SerializedName

class EmailOtpError(@SerializedName("email") val email: String) : AuthError(HurdleType.EMAIL_OTP)
