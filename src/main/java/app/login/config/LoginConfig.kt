/*
 * Holds login settings that Gson reads from JSON. Each field is bound to its JSON key by
 * SerializedName. Every field is nullable, so a key missing from the input leaves that property
 * null rather than failing the parse.
 */
package app.login.config

import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.google.gson.annotations.SerializedName

class LoginConfig(
    @SerializedName("mobileNoLength")
    val mobileNoLength: Int?,
    @SerializedName("loginTncUrl")
    val loginTncUrl: String?,
    @SerializedName("loginPrivacyUrl")
    val loginPrivacyUrl: String?,
    @SerializedName("mobileNoRegex")
    val mobileNoRegex: String?,
    @SerializedName("pinLength")
    val pinLength: Int?,
    @SerializedName("otpLength")
    val otpLength: Int?,
    @SerializedName("ppiOtpLength")
    val ppiOtpLength: Int?,
    @SerializedName("otpReadTimeout")
    val otpReadTimeout: Int?,
    @SerializedName("loginErrorCodes")
    val loginErrorCodes: Map<String, ChimeraErrorCodeVM>?
)
