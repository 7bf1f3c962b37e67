/*
 * Envelope whose JSON "data" field holds the OTP generation payload.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName as JsonKey

data class SentinelGenerateOtpResponseData(
    @JsonKey("data") val data: SentinelGenerateOtpResponse
) : SerializableModel
