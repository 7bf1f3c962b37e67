package app.auth.hurdle

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName as c_2

/**
 * Adds phoneNumber and the isOtpAutoRead flag to the fields EmailOtpHurdle carries, always under
 * AuthType.OTP.
 */
@SuppressLint("ParcelCreator")
internal class OtpHurdle(
    @c_2("otp") private val otp: String,
    @c_2("token") private val token: String,
    @c_2("phoneNumber") private val phoneNumber: String,
    @c_2("isOtpAutoRead") private val isOtpAutoRead: Boolean,
    @c_2("otpReferenceId") private val otpReferenceId: String
) : Hurdle(AuthType.OTP)
