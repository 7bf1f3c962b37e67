/*
 * Holds the data for an OTP hurdle: the otp value, its token and reference id, the phone number
 * and the auto-read flag. Gson maps the annotated fields by their JSON names. async and instanceId
 * are transient, so Gson skips them by default, yet they still take part in equals, hashCode and
 * toString. Two infos match only when all nine fields are equal, transient ones included.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName

/**
 * hurdleType defaults to "OTP" when a caller omits it, and async defaults to null.
 */
class OtpHurdleInfo(@SerializedName("hurdleType") override val hurdleType: String = "OTP",
                    @SerializedName("key") override val key: String,
                    @SerializedName("token") private val token: String,
                    @SerializedName("otpReferenceId") private val otpReferenceId: String?,
                    @SerializedName("otp") private val otp: String,
                    @SerializedName("isOtpAutoRead") private val isOtpAutoRead: Boolean?,
                    @SerializedName("phoneNumber") private val phoneNumber: String,
                    @Transient val async: Async? = null,
                    @Transient override val instanceId: String) : HurdleInfo() {

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is OtpHurdleInfo) {
            return false
        }

        // The chain compares fields in declaration order and returns false at the first mismatch.
        // Nullable otpReferenceId, isOtpAutoRead and async count as equal when both are null.
        val that = o as OtpHurdleInfo?

        if (if (hurdleType != that!!.hurdleType)
                true
            else
                if (key != that.key)
                    true
                else
                    if (token != that.token)
                        true
                    else
                        if (otpReferenceId != that.otpReferenceId)
                            true
                        else
                            if (otp != that.otp)
                                true
                            else
                                if (isOtpAutoRead != that.isOtpAutoRead)
                                    true
                                else
                                    if (phoneNumber != that.phoneNumber)
                                        true
                                    else if (async != that.async) true else instanceId != that.instanceId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = hurdleType.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + token.hashCode()
        // Each nullable field adds 0 when null. For example, with otpReferenceId null this step
        // reduces to result = 31 * result.
        result = 31 * result + (otpReferenceId?.hashCode() ?: 0)
        result = 31 * result + otp.hashCode()
        result = 31 * result + (isOtpAutoRead?.hashCode() ?: 0)
        result = 31 * result + phoneNumber.hashCode()
        result = 31 * result + (async?.hashCode() ?: 0)
        result = 31 * result + instanceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "OtpHurdleInfo(" +
                "hurdleType=" + hurdleType +
                ", key=" + key +
                ", token=" + token +
                ", otpReferenceId=" + otpReferenceId +
                ", otp=" + otp +
                ", isOtpAutoRead=" + isOtpAutoRead +
                ", phoneNumber=" + phoneNumber +
                ", async=" + async +
                ", instanceId=" + instanceId +
                ")"
    }
}
