package app.login.config

import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable so that a key missing from the remote JSON parses as null and leaves the
 * stored setting untouched.
 */
class LoginConfig(
    @c_2("mobileNoLength")
    val mobileNoLength: Int?,
    @c_2("loginTncUrl")
    val loginTncUrl: String?,
    @c_2("loginPrivacyUrl")
    val loginPrivacyUrl: String?,
    @c_2("mobileNoRegex")
    val mobileNoRegex: String?,
    @c_2("pinLength")
    val pinLength: Int?,
    @c_2("otpLength")
    val otpLength: Int?,
    @c_2("ppiOtpLength")
    val ppiOtpLength: Int?,
    @c_2("otpReadTimeout")
    val otpReadTimeout: Int?,
    @c_2("loginErrorCodes")
    val loginErrorCodes: Map<String, ChimeraErrorCodeVM>?
)
