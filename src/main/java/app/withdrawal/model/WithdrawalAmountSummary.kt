package app.withdrawal.model

import funds.AmountDetail
import app.banking.BankAccount
import com.google.gson.annotations.SerializedName as c_2

/**
 * Only withdrawalAmount and accountDetails are readable; other fields stay private without
 * accessors.
 */
class WithdrawalAmountSummary(
    @c_2("tat")
    private val turnaroundTime: Long,
    @c_2("withdrawalAmount")
    val withdrawalAmount: Long,
    @c_2("totalAvailableAmount")
    private val totalAvailableAmount: Long,
    @c_2("accountDetails")
    val accountDetails: List<BankAccount>,
    @c_2("amountDetailsMap")
    private val amountDetailsMap: Map<String, List<AmountDetail>>
)
