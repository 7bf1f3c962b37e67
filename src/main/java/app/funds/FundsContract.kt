package app.funds

import app.banking.TradingSegment
import com.valdano.veldevia.core.network.response.BaseResponse
import funds.BalanceType
import funds.FundsResponse

/** The balances of the given types in one trading segment (sponsor/v1/funds/balance). */
interface FundsContract {
    suspend fun fetchFunds(segment: TradingSegment, balances: Array<BalanceType>): BaseResponse.Outcome<FundsResponse>
}
