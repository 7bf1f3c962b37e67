package network.executor

import app.banking.TradingSegment
import com.valdano.veldevia.core.network.response.BaseResponse
import funds.BalanceType
import funds.FundsResponse

interface RequestExecutor {
    /**
     * The balances of the given types in one trading segment.
     */
    suspend fun execute(segment: TradingSegment, balanceTypes: Array<out BalanceType>): BaseResponse.Outcome<FundsResponse>
}
