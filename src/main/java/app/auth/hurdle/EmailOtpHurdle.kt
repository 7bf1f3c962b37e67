package app.auth.hurdle

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries otp, token and otpReferenceId together, always under AuthType.EMAIL_OTP.
 */
@SuppressLint("ParcelCreator")
internal class EmailOtpHurdle(
    @c_2("otp") private val otp: String,
    @c_2("token") private val token: String,
    @c_2("otpReferenceId") private val otpReferenceId: String
) : Hurdle(AuthType.EMAIL_OTP)
