package app.withdrawal

import com.google.gson.annotations.SerializedName
import withdrawal.WithdrawalOperation
import withdrawrequest.WithdrawRequest

/**
 * Changes the amount or account of the pending withdrawal named by reference.
 */
class ModifyWithdrawalRequest(
    @SerializedName("amount")
    val amount: Long,
    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("reference")
    val reference: String
) : WithdrawRequest(WithdrawalOperation.MODIFY)
