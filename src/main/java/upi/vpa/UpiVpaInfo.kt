/*
 * Gson model of a VPA lookup, mapping JSON vpaId to upiId and verifiedVpa to the private success.
 */
package upi.vpa

import com.google.gson.annotations.SerializedName

class UpiVpaInfo(
    @SerializedName("name") val name: String,
    @SerializedName("vpaId") val upiId: String,
    @SerializedName("verifiedVpa") private val success: Boolean,
)
