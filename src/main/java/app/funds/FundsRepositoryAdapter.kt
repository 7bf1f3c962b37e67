package app.funds

import app.banking.TradingSegment
import com.valdano.veldevia.core.network.response.BaseResponse
import funds.BalanceType
import funds.FundsResponse
import network.executor.RequestExecutor

internal class FundsRepositoryAdapter(
    private val fundsRepository: RequestExecutor
) : FundsContract {
    /**
     * Segment and balances pass straight to the executor, and its result comes back as it is.
     */
    override suspend fun fetchFunds(segment: TradingSegment, balances: Array<BalanceType>): BaseResponse.Outcome<FundsResponse> {
        return fundsRepository.execute(segment, balances)
    }
}
