package app.funds.data

import app.banking.TradingSegment
import app.funds.FundsContract
import funds.BalanceType

class FundsNetworkSource(
    private val fundsContract: FundsContract
) {

    /**
     * The contract takes the segment first, so the arguments are swapped here.
     */
    suspend fun fetchFunds(
        balanceTypes: Array<BalanceType>,
        tradingSegment: TradingSegment
    ) = fundsContract.fetchFunds(tradingSegment, balanceTypes)
}
