package app.withdrawal.model

import app.banking.BankAccount
import com.google.gson.annotations.SerializedName as c_2
import withdrawal.WithdrawalOperation

/**
 * processingTat is annotated "processingTAT"; a rename must keep that annotated spelling.
 */
class WithdrawalRequestDetails(
    @c_2("amount")
    val amount: Long,
    @c_2("processingTAT")
    private val processingTat: Long,
    @c_2("amountBlocked")
    private val amountBlocked: Boolean,
    @c_2("accountDetails")
    private val accountDetails: BankAccount?,
    @c_2("withdrawalState")
    private val withdrawalState: String,
    @c_2("withdrawalRequestId")
    val withdrawalRequestId: String,
    @c_2("allowedOperations")
    private val allowedOperations: List<String>
) {
    /**
     * Converts each raw string in order, keeping duplicates; empty input gives an empty list.
     */
    fun getAllowedOperations(): List<WithdrawalOperation> {
        return allowedOperations.map { type -> WithdrawalOperation.fromValue(type) }
    }
}
