package app.funds.data

import app.banking.TradingSegment
import funds.BalanceType

/** Balances by type, in rupees; a failed fetch gives an empty map. */
interface FundsRepository {
    suspend fun fetchFunds(balanceTypes: Array<BalanceType>, tradingSegment: TradingSegment): Map<BalanceType, Any?>
}
