/*
 * Withdrawal operation bound to CREATE, carrying a request id that Gson maps to the key
 * withdrawalRequestId.
 */
package app.withdrawal2

import app.withdrawal.model.WithdrawalOperationBase
import withdrawal.WithdrawalOperation
import com.google.gson.annotations.SerializedName

class CreateWithdrawal(
  @SerializedName("withdrawalRequestId")
  val withdrawalRequestId: String
) : WithdrawalOperationBase(WithdrawalOperation.CREATE)
