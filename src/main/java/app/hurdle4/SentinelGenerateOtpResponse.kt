/*
 * OTP generation payload mapping the JSON keys otpToken and otpRegex to token and regex.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName as JsonKey

data class SentinelGenerateOtpResponse(
    @JsonKey("otpToken") val token: String,
    @JsonKey("otpRegex") val regex: String
) : SerializableModel
