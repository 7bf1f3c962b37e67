/*
 * Depository record nested in a demat account; the keys dpId and dpName map to depositoryId and
 * depositoryName.
 */
package app.profile

import com.google.gson.annotations.SerializedName

data class DepositoryDetailsDto(
    @SerializedName("dpId")
    val depositoryId: String?,

    @SerializedName("dpName")
    val depositoryName: String?,

    @SerializedName("depository")
    val depository: String?
)
