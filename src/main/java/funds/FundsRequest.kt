package funds

import app.banking.TradingSegment

/**
 * Body of sponsor/v1/funds/balance: the segment and the balance types wanted.
 */
class FundsRequest(
    val brokingSegment: TradingSegment,
    val balanceTypes: Array<out BalanceType>,
)
