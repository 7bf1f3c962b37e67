/*
 * User profile summary nested in an issued token; only name, identity email and profile image URL
 * are readable outside the class.
 */
package api.model

import com.google.gson.annotations.SerializedName

class ProfileSummary(
    @SerializedName("userId") private val userId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("phoneNumber") private val phoneNumber: String?,
    @SerializedName("identityEmail") val identityEmail: String?,
    @SerializedName("profileImageUrl") val profileImageUrl: String?,
)
