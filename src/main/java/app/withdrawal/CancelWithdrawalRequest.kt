package app.withdrawal

import com.google.gson.annotations.SerializedName
import withdrawal.WithdrawalOperation
import withdrawrequest.WithdrawRequest

/**
 * Cancels the pending withdrawal named by reference.
 */
class CancelWithdrawalRequest(
    @SerializedName("reference")
    val reference: String
) : WithdrawRequest(WithdrawalOperation.CANCEL)
