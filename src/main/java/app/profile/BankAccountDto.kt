/*
 * Bank-account response envelope: the success flag, errorCode and errorMessage report the call's
 * outcome, and data carries the accounts.
 */
package app.profile

import com.google.gson.annotations.SerializedName

/**
 * Keys absent from the JSON keep these defaults, so success reads false unless the response sends
 * it.
 */
data class BankAccountDto(
    @SerializedName("data")
    val data: AccountDetails? = AccountDetails(),

    @SerializedName("errorCode")
    val errorCode: Int? = 0,

    @SerializedName("success")
    val success: Boolean? = false,

    @SerializedName("errorMessage")
    val errorMessage: String? = null
)
