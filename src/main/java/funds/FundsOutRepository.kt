package funds

import app.banking.TradingSegment
import app.withdrawal.model.BrokingSegmentWithdrawals
import app.withdrawal.model.WithdrawalAmountSummary
import app.withdrawal.model.WithdrawalOperationBase
import com.valdano.veldevia.core.network.response.BaseResponse
import withdrawrequest.WithdrawRequest

/**
 * Money out of the trading account: pending withdrawals, the withdrawable amount, and placing,
 * changing or cancelling a withdrawal.
 */
interface FundsOutRepository {
    suspend fun fetchPendingWithdrawRequest(segment: TradingSegment): BaseResponse.Outcome<BrokingSegmentWithdrawals>

    suspend fun withdrawRequest(fundsInRequest: WithdrawRequest): BaseResponse.Outcome<WithdrawalOperationBase>

    suspend fun getWithdrawContext(
        segment: TradingSegment,
        balanceTypes: Array<out BalanceType>
    ): BaseResponse.Outcome<WithdrawalAmountSummary>
}
