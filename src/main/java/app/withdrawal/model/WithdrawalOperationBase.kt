/*
 * Base model that stores a withdrawal operation by its raw value for Gson.
 */
package app.withdrawal.model

import com.google.gson.annotations.SerializedName
import withdrawal.WithdrawalOperation

abstract class WithdrawalOperationBase(withdrawalOperation: WithdrawalOperation) {
    @SerializedName("withdrawalOperation")
    private val withdrawalOperation = withdrawalOperation.value

    /**
     * Returns the operation found for the stored value, typed as nullable.
     */
    fun getWithdrawalOperation(): WithdrawalOperation? {
        return WithdrawalOperation.fromValue(withdrawalOperation)
    }
}
