package withdrawrequest

import com.google.gson.annotations.SerializedName
import withdrawal.WithdrawalOperation

/**
 * Body of a withdrawal submit call; "withdrawalOperation" tells the API, and WithdrawRequestAdapter,
 * which of the three requests it is.
 */
abstract class WithdrawRequest(
    @SerializedName("withdrawalOperation")
    val withdrawalOperation: WithdrawalOperation
)
