package app.hurdle4

import app.json.JsonKey

/**
 * Both fields are non-null strings with no defaults.
 */
data class SentinelGenerateOtpResponse(
    @JsonKey("otpToken") val token: String,
    @JsonKey("otpRegex") val regex: String
) : SerializableModel
