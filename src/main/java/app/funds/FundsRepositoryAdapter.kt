package app.funds

import app.banking.TradingSegment
import funds.BalanceType
import network.executor.RequestExecutor

internal class FundsRepositoryAdapter(
    private val fundsRepository: RequestExecutor
) : FundsContract {
    /**
     * Segment and balances pass straight to the executor, and its result comes back untyped as
     * Any?.
     */
    override suspend fun fetchFunds(segment: TradingSegment, balances: Array<BalanceType>): Any? {
        return fundsRepository.execute(segment, balances)
    }
}
