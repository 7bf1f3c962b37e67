/*
 * Fetches balances for the given types and segment through the network source and returns them
 * keyed by balance type, with each amount passed through PositionMath.toRupees.
 */
package app.funds.data

import app.banking.TradingSegment
import funds.BalanceType
import countdown.PositionMath

class FundsRepositoryImpl(
    private val fundsNetworkRepository: FundsNetworkSource
) : FundsRepository {

    private suspend fun requestFunds(
        balanceTypes: Array<BalanceType>,
        tradingSegment: TradingSegment
    ) = fundsNetworkRepository.fetchFunds(balanceTypes, tradingSegment)

    override suspend fun fetchFunds(
        balanceTypes: Array<BalanceType>,
        tradingSegment: TradingSegment
    ): Map<BalanceType, Any?> {
        val resultMap = mutableMapOf<BalanceType, Any?>()

        requestFunds(balanceTypes, tradingSegment).apply {
            // A failed result, or null data or balances, yields an empty map instead of an error.
            if (isSuccess) {
                // Entries without a balance type are skipped
                data?.balances?.forEach {
                    it.balanceType?.run {
                        // If two entries share a balance type, the later entry's amount is kept.
                        resultMap[this] = PositionMath.toRupees(it.amount)
                    }
                }
            }
        }
        return resultMap
    }
}
