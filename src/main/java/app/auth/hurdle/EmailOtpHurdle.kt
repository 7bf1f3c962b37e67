/*
 * Bundles an email OTP, its token and reference id as Gson-keyed fields, tagged AuthType.EMAIL_OTP
 * through the Hurdle constructor.
 */
package app.auth.hurdle

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
internal class EmailOtpHurdle(
    @SerializedName("otp") private val otp: String,
    @SerializedName("token") private val token: String,
    @SerializedName("otpReferenceId") private val otpReferenceId: String
) : Hurdle(AuthType.EMAIL_OTP)
