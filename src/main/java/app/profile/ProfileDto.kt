/*
 * Profile response envelope: success, errorCode and errorMessage describe the call's outcome, and
 * data carries the parsed ProfileDataDto.
 */
package app.profile

import com.google.gson.annotations.SerializedName

data class ProfileDto(
    @SerializedName("data")
    val data: ProfileDataDto?,

    @SerializedName("errorCode")
    val errorCode: Int?,

    @SerializedName("success")
    val success: Boolean?,

    @SerializedName("errorMessage")
    val errorMessage: String?
)
