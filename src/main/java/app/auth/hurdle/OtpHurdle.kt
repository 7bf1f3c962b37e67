/*
 * Holds an OTP submission: code, token, phone number, reference id and the isOtpAutoRead flag,
 * each serialized by Gson under its annotated key.
 */
package app.auth.hurdle

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName

/**
 * Tagged AuthType.OTP; the fields are private with no accessors.
 */
@SuppressLint("ParcelCreator")
internal class OtpHurdle(
    @SerializedName("otp") private val otp: String,
    @SerializedName("token") private val token: String,
    @SerializedName("phoneNumber") private val phoneNumber: String,
    @SerializedName("isOtpAutoRead") private val isOtpAutoRead: Boolean,
    @SerializedName("otpReferenceId") private val otpReferenceId: String
) : Hurdle(AuthType.OTP)
