package upi.vpa

import com.google.gson.annotations.SerializedName as c_2

/**
 * upiId carries key vpaId; success carries verifiedVpa and is private.
 */
class UpiVpaInfo(
    @c_2("name") val name: String,
    @c_2("vpaId") val upiId: String,
    @c_2("verifiedVpa") private val success: Boolean,
)
