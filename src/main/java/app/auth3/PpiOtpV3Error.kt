/*
 * Authentication error for the PPI_OTP_V3 hurdle type, carrying a private serialized userId.
 */
package app.auth3

import app.hurdle5.HurdleType
import com.google.gson.annotations.SerializedName

    class PpiOtpV3Error(@SerializedName("userId") private val userId: String) : AuthError(HurdleType.PPI_OTP_V3)
