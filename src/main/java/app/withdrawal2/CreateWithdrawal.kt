package app.withdrawal2

import app.withdrawal.model.WithdrawalOperationBase
import withdrawal.WithdrawalOperation
import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike cancel and modify, create also carries the withdrawal request id.
 */
class CreateWithdrawal(
  @c_2("withdrawalRequestId")
  val withdrawalRequestId: String
) : WithdrawalOperationBase(WithdrawalOperation.CREATE)
