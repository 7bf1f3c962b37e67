/*
 * Gson model for one withdrawal request. It holds the amount, state, processing time and bank
 * account, plus the operations the request allows as raw strings.
 */
package app.withdrawal.model

import app.banking.BankAccount
import com.google.gson.annotations.SerializedName
import withdrawal.WithdrawalOperation

class WithdrawalRequestDetails(
    @SerializedName("amount")
    val amount: Long,
    @SerializedName("processingTAT")
    private val processingTat: Long,
    @SerializedName("amountBlocked")
    private val amountBlocked: Boolean,
    @SerializedName("accountDetails")
    private val accountDetails: BankAccount?,
    @SerializedName("withdrawalState")
    private val withdrawalState: String,
    @SerializedName("withdrawalRequestId")
    val withdrawalRequestId: String,
    @SerializedName("allowedOperations")
    private val allowedOperations: List<String>
) {
    /**
     * Converts each raw operation string, in order, through WithdrawalOperation.fromValue, so the
     * result has one entry per string, duplicates included.
     */
    fun getAllowedOperations(): List<WithdrawalOperation> {
        return allowedOperations.map { type -> WithdrawalOperation.fromValue(type) }
    }
}
