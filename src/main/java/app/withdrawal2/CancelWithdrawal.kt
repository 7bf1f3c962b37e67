/*
 * Withdrawal operation bound to CANCEL, carrying no data of its own.
 */
package app.withdrawal2

import app.withdrawal.model.WithdrawalOperationBase
import withdrawal.WithdrawalOperation

class CancelWithdrawal : WithdrawalOperationBase(WithdrawalOperation.CANCEL)
