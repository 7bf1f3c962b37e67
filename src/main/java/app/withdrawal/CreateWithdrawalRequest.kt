package app.withdrawal

import app.banking.TradingSegment
import com.google.gson.annotations.SerializedName
import withdrawal.WithdrawalOperation
import withdrawrequest.WithdrawRequest

/**
 * Asks for a new withdrawal of amount (paise) to the bank account accountId.
 */
class CreateWithdrawalRequest(
    @SerializedName("amount")
    val amount: Long,
    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("segment")
    val segment: TradingSegment
) : WithdrawRequest(WithdrawalOperation.CREATE)
