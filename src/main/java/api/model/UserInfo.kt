/*
 * Registration user info, typed PHONE by default, holding a nullable phone number.
 */
package api.model

import com.google.gson.annotations.SerializedName

class UserInfo(
    @SerializedName("userInfoType") private val userInfoType: String = "PHONE",
    @SerializedName("phoneNumber") private val phoneNumber: String?,
) {
    companion object
}
