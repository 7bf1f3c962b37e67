package app.withdrawal.model

import com.google.gson.annotations.SerializedName as c_2
import withdrawal.WithdrawalOperation

abstract class WithdrawalOperationBase(withdrawalOperation: WithdrawalOperation) {
    /**
     * Holds the raw value, not the enum; getWithdrawalOperation converts it back.
     */
    @c_2("withdrawalOperation")
    private val withdrawalOperation = withdrawalOperation.value

    fun getWithdrawalOperation(): WithdrawalOperation? {
        return WithdrawalOperation.fromValue(withdrawalOperation)
    }
}
