/*
 * Gson model summarising a withdrawal: its amounts, turnaround time, bank accounts and keyed lists
 * of amount details. Only withdrawalAmount and accountDetails are exposed.
 */
package app.withdrawal.model

import funds.AmountDetail
import app.banking.BankAccount
import com.google.gson.annotations.SerializedName

class WithdrawalAmountSummary(
    @SerializedName("tat")
    private val turnaroundTime: Long,
    @SerializedName("withdrawalAmount")
    val withdrawalAmount: Long,
    @SerializedName("totalAvailableAmount")
    private val totalAvailableAmount: Long,
    @SerializedName("accountDetails")
    val accountDetails: List<BankAccount>,
    @SerializedName("amountDetailsMap")
    private val amountDetailsMap: Map<String, List<AmountDetail>>
)
