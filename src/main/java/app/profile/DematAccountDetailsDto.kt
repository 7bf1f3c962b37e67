/*
 * One demat account from ProfileDataDto.dematAccountDetails, with its depository record, account
 * number, status and client code.
 */
package app.profile

import com.google.gson.annotations.SerializedName

/**
 * The JSON key ucc fills uniqueClientCode, and any of the four fields may be null.
 */
data class DematAccountDetailsDto(
    @SerializedName("depositoryInfo")
    val depositoryInfo: DepositoryDetailsDto?,

    @SerializedName("dematAccNo")
    val dematAccNo: String?,

    @SerializedName("accountStatus")
    val accountStatus: String?,

    @SerializedName("ucc")
    val uniqueClientCode: String?
)
